/*
 * Builds ad containers and self-rendered native ad views, adds them to ADBridge.ADActive's
 * content, and keeps them in public static fields for other ad code. InitView first reads the
 * screen size into width and height, because later layouts are fractions of them. It then creates
 * feedContainer and inflates the native banner, interstitial and template layouts into it. Adding
 * each inflated view is posted to a Handler, so it runs after the method returns, and
 * feedContainer must exist by then. The banner, template and back-template containers are built by
 * separate methods that InitView does not call.
 */
package AD;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qiqi.game.kbdmm3.mi.R;

import demo.JSBridge;

public class ADView {
    private static final String TAG = ADView.class.getSimpleName();
    /**
     * SplashActive sets this from its own layout; nothing in this class creates it.
     */
    public static FrameLayout splashContainer;

    public static FrameLayout bannerContainer;

    public static FrameLayout templateContainer;

    public static RelativeLayout backTemplateContainer;

    public static  RelativeLayout feedContainer;

    public static TextView feedTextView;
    public static View feedView;

    public static View NativeBannerView;
    public static TextView NativeBannerTextView;
    public static View NativeBannerContentView;
    public static ViewGroup NativeBannerViewGroup;

    public static View NativeTMView;
    public static TextView NativeTMTextView;
    public static View NativeTMContentView;
    public static ViewGroup NativeTMViewGroup;

    public static View NativeInterstitialView;
    public static TextView NativeInterstitialTextView;
    public static View NativeInterstitialContentView;
    public static ViewGroup NativeInterstitialViewGroup;

    /**
     * Filled by GetDisplayMetrics, which also copies its pixel size into height and width.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * The order matters. GetDisplayMetrics must run first because later sizes scale by width and
     * height. SetFeedView must come before the three feed methods because their posted tasks add
     * to feedContainer.
     */
    public static void InitView(){
        GetDisplayMetrics();
        SetFeedView();
        SetFeedBannerView();
        SetFeedInterstitialView();
        SetFeedTMView();
        
    }

    /**
     * Screen size in pixels. Both stay 0 until GetDisplayMetrics runs, and any layout built before
     * that gets zero size and margins.
     */
    public static int height = 0;
    public static int width = 0;

    public static void SetBannerView() {
        bannerContainer = new FrameLayout(ADBridge.ADActive);
        // On a 1080x1920 screen the banner is 540x384 px, with left and right margins of 324 and a
        // top margin of 1632.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (width * 0.5), (int) (height * 0.2));
        frameLayoutParams.leftMargin = (int) (width * 0.3);
        frameLayoutParams.rightMargin = (int) (width * 0.3);
        frameLayoutParams.topMargin = (int) (height * 0.85);
        Log.e(TAG, "是"+height );
        //将广告容器添加至页面中，请保持广告容器处于页面的最上方，避免被其他控件遮挡一部分
        ADBridge.ADActive.addContentView(bannerContainer, frameLayoutParams);
        // Raising the container after adding it makes it draw over views added earlier.
        TopView(bannerContainer);
    }

    /**
     * Must run before any method here that sizes a view by width or height.
     */
    public static void GetDisplayMetrics(){
        displayMetrics = new DisplayMetrics();
        //获取设备屏幕大小
        ADBridge.ADActive.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //获取设备高度（px）
        height = displayMetrics.heightPixels;
        //获取设备宽度（px）
        width = displayMetrics.widthPixels;
    }
    
    public static void SetTemplateView() {
        templateContainer = new FrameLayout(ADBridge.ADActive);
        // The container fills the parent minus its margins. On 1080x1920 that is 216 px on each
        // side and 115 px at the top (1920*0.06=115.2, truncated).
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.leftMargin = (int) (width * 0.2);
        frameLayoutParams.rightMargin = (int) (width * 0.2);
        frameLayoutParams.topMargin = (int) (height * 0.06);

        // A black layer at alpha 160 of 255 that dims what is beneath it.
        templateContainer.setBackgroundColor(Color.argb(160,0,0,0));
        templateContainer.setVisibility(View.INVISIBLE);
        // The empty click listener makes the container clickable, so it takes taps instead of
        // letting them reach the game views under it.
        templateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 插屏屏蔽点击");
            }
        });
        //将广告容器添加至页面中，请保持广告容器处于页面的最上方，避免被其他控件遮挡一部分
        ADBridge.ADActive.addContentView(templateContainer, frameLayoutParams);
        TopView(templateContainer);
    }

    public static void SetBackTemplateView() {
        backTemplateContainer = new RelativeLayout(ADBridge.ADActive);
        RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backTemplateContainer.setBackgroundColor(Color.argb(160,120,0,0));
        // This listener also swallows taps while the layer is visible.
        backTemplateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 插屏屏蔽点击");
            }
        });
        ViewPager VP = (ViewPager) backTemplateContainer.getParent();
        if (VP != null)
        {
            Log.d(TAG, "父布局为----》"+VP);
            VP.removeAllViews();
        }
        backTemplateContainer.setVisibility(View.INVISIBLE);
        //将广告容器添加至页面中
        ADBridge.ADActive.addContentView(backTemplateContainer, RelativeLayoutParams);
    }

    public static void SetFeedView () {
        feedContainer = new RelativeLayout(ADBridge.ADActive);
        // Full width, as tall as its content, and anchored at the bottom center of the content
        // area.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        feedContainer.setVisibility(View.INVISIBLE);
        //将自渲染容器添加至页面中。
        ADBridge.ADActive.addContentView(feedContainer, frameLayoutParams);
    }
    public static void SetFeedBannerView(){
        // The layout is inflated with a null root, so the root's XML layout params are dropped and
        // the code below supplies them.
        LayoutInflater mLayoutInflater = (LayoutInflater) ADBridge.ADActive.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //注意此处inflate(int,null)的布局均为您的自渲染模板
        NativeBannerView = mLayoutInflater.inflate(R.layout.native_banner, null);
        NativeBannerContentView = NativeBannerView.findViewById(R.id.view_ad_view);
        NativeBannerTextView = NativeBannerView.findViewById(R.id.view_ad_cta);
        NativeBannerViewGroup = NativeBannerView.findViewById(R.id.view_ad_container);

        // 自定义布局大小信息
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (width * 0.5)
                , (int) (height * 0.2)
        );
        // On 1080x1920 the view is 540x384 px, pinned to the bottom-left of feedContainer, with a
        // left margin of 216, a right margin of 432 and a top margin of 1651 (1920*0.86=1651.2).
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);    //显示在底部
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);     //靠左显示


        layoutParams.leftMargin = (int) (width * 0.2);
        layoutParams.rightMargin = (int) (width * 0.4);
        layoutParams.topMargin = (int) (height * 0.86);
        // This is posted on JSBridge.m_Handler, while the other two feed methods post on a new
        // Handler tied to the calling thread's Looper.
        JSBridge.m_Handler.post(()->{
            feedContainer.addView(NativeBannerView, layoutParams);
            feedContainer.setVisibility(View.INVISIBLE);
        });
        // The close button hides the whole feedContainer, which holds every native view here, not
        // just the banner.
        NativeBannerView.findViewById(R.id.close_btn).setOnClickListener(view -> feedContainer.setVisibility(View.INVISIBLE));

    }

    public static void SetFeedInterstitialView(){
        LayoutInflater mLayoutInflater = (LayoutInflater) ADBridge.ADActive.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //注意此处inflate(int,null)的布局均为您的自渲染模板
        NativeInterstitialView = mLayoutInflater.inflate(R.layout.native_interstitial, null);
        NativeInterstitialContentView = NativeInterstitialView.findViewById(R.id.view_ad_view);
        NativeInterstitialTextView = NativeInterstitialView.findViewById(R.id.view_ad_cta);
        NativeInterstitialViewGroup = NativeInterstitialView.findViewById(R.id.view_ad_container);
        // A Handler made with no arguments is bound to the Looper of the thread that calls this
        // method.
        Handler mHandle=new Handler();
        mHandle.post(()->{
            // No layout params are passed and the view was inflated with a null root, so
            // RelativeLayout's default wrap_content params apply.
            feedContainer.addView(NativeInterstitialView);
            feedContainer.setVisibility(View.INVISIBLE);
        });
        NativeInterstitialView.findViewById(R.id.close_btn).setOnClickListener(view -> feedContainer.setVisibility(View.INVISIBLE));
    }

    public static void SetFeedTMView(){
        LayoutInflater mLayoutInflater = (LayoutInflater) ADBridge.ADActive.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //注意此处inflate(int,null)的布局均为您的自渲染模板
        NativeTMView = mLayoutInflater.inflate(R.layout.native_tm, null);
        // This template uses its own _tm ids, while the banner and interstitial layouts share the
        // same view ids.
        NativeTMContentView = NativeTMView.findViewById(R.id.view_ad_view_tm);
        NativeTMTextView = NativeTMView.findViewById(R.id.view_ad_cta_tm);
        NativeTMViewGroup = NativeTMView.findViewById(R.id.view_ad_container_tm);
        Handler mHandle=new Handler();
        mHandle.post(()->{
            // Unlike the banner and interstitial, no close button is wired for this view here.
            feedContainer.addView(NativeTMView);
            feedContainer.setVisibility(View.INVISIBLE);
        });
    }



    //置顶
    public static void TopView(FrameLayout frameLayout){
        // Moves the view to the end of its parent's child list, so it draws above its siblings.
        frameLayout.bringToFront();
    }
}
