/*
 * Privacy agreement dialog built on ProtocolBaseDialog. It places a supplied content view in the
 * center and fills it with a notice whose two bracketed titles are tappable links. Confirm and
 * cancel are routed to a callback the caller sets. Confirming first stores agreement in
 * SharedInfoService and then calls okCallback with false, while cancelling calls cancelCallback.
 * If setCallback was never called, the flag is still written on confirm but no callback runs.
 */
package protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.qiqi.game.kbdmm3.mi.R;

public class ProtocolDialog extends ProtocolBaseDialog {

    private View contentView;

    /**
     * This may stay null; both button handlers check for it before calling.
     */
    private ProtocalDialogCallback mCallback;

    public interface ProtocalDialogCallback {
        void okCallback(boolean isConfirm);
        void cancelCallback();
    }
    /**
     * The base dialog gets null as its third argument; the content view is kept here and handed
     * over later in addContentView.
     */
    public ProtocolDialog(Context context, String title, View contentView) {
        super(context, title, null);
        this.contentView = contentView;
    }
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void addContentView() {
        addCenterView(contentView);
    }

    public void setCallback(ProtocalDialogCallback callback) { mCallback = callback; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView centerTextView = contentView.findViewById(R.id.center_content);
        centerTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView tipTextView = contentView.findViewById(R.id.agree_tip);
        // The tip text comes from an HTML string resource; LinkMovementMethod makes any links in
        // it respond to taps.
        tipTextView.setText(Html.fromHtml(mContext.getString(R.string.privacy_agree_tip)));
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // This lookup goes through the dialog's own view tree rather than contentView. It gets the
        // span-built notice from getClickableSpan.
        TextView mContent = findViewById(R.id.center_content);
        mContent.setText(getClickableSpan());
        //不设置无法监听到ClickSpan的点击事件
        mContent.setMovementMethod(LinkMovementMethod.getInstance());

        setOnclickListener(new BaseDialogClickListener() {
            @Override
            public void performConfirm(View view) {
                // Agreement is written before the callback runs, whether or not a callback is set.
                SharedInfoService infoService = SharedInfoService.getInstance(mContext);
                infoService.setIsAgreeProtocl(true);
                if (mCallback != null) {
                    mCallback.okCallback(false);
                }
            }
            @Override
            public void performCancel(View view) {
               if (mCallback != null) {
                   mCallback.cancelCallback();
               }
            }
        });
    }

    /**
     * 获取富文本
     */
    private SpannableString getClickableSpan() {
        String appName = mContext.getString(com.umeng.umzid.R.string.app_name);
        String str = "欢迎使用" + appName + "！"
                + appName + "非常重视您的隐私和个人信息保护。"
                + "\n"
                + "在您使用" + appName + "前，请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可使用" + appName + "。";
        SpannableString spanableInfo = new SpannableString(str);
        //设置下划线文字
        int privacyStart = str.indexOf("《隐私政策》");
        // Both markers are literals in str, so indexOf never returns -1, and the end is the start
        // plus the six-character marker length. With a four-character app name, the user agreement
        // title spans 45 to 51 and the privacy policy title spans 52 to 58.
        int privacyEnd = privacyStart + "《隐私政策》".length();
        // Exclusive-inclusive, so text inserted right after the marker would take the span too.
        spanableInfo.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字的单击事件
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping opens WebViewActivity with the policy address under the same
                // web_view_url extra key that PrivacyTool uses.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "https://privacy.example/policy.html");
                mContext.startActivity(intent);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字的前景色
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#006633")), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // The same two variables are reused for the second marker. The three spans set above
        // already received the earlier range as values, so they keep it.
        privacyStart = str.indexOf("《用户协议》");
        privacyEnd = privacyStart + "《用户协议》".length();
        spanableInfo.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_view_url", "http://terms.example/agreement.html");
                mContext.startActivity(intent);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#006633")), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanableInfo;
    }
}
