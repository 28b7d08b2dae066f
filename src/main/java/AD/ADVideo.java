/*
 * Loads and shows rewarded video ads and reports each result to the JS game layer through
 * ExportJavaFunction.CallBackToJS as "onSuccess", "onFail" or "onVideoError". InitVideo builds the
 * shared config and both listeners once, then starts a load. The load listener stores a loaded ad
 * in mmRewardVideoAd, and ADShow consumes it. ADShow attaches the interaction listener, shows the
 * ad, clears the slot and starts the next load. All state is static, and ADBridge.ADActive must be
 * set before InitVideo, since the config and every load use it.
 */
package AD;

import android.util.Log;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.ADMgr;

import layaair.game.browser.ExportJavaFunction;

public class ADVideo {

    private static final String TAG = ADVideo.class.getSimpleName();

    /**
     * Each LoadAd replaces this with a new loader, so only the latest one is kept.
     */
    private static MMAdRewardVideo video;
    //视频配置
    private static MMAdConfig adConfig;
    
    /**
     * The ad ready to show. The load listener sets it and ADShow clears it.
     */
    private static MMRewardVideoAd mmRewardVideoAd;
    //视频监听
    private static MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener;
    //视频广告交互监听
    private static MMRewardVideoAd.RewardVideoAdInteractionListener rewardVideoAdInteractionListener;
    // Set by the first ADShow. Every load after it is a preload for a later show, which reports a
    // missing ad itself.
    private static boolean showCalled;
    /**
     * A second call skips rebuilding the config and listeners, because InitParams returns early,
     * but it still starts another load.
     */
    public static void InitVideo() {
        InitParams();
        LoadAd();
    }
    /**
     * 初始化广告配置、加载监听和交互监听
     */
    private static void InitParams() {
        // The null check makes setup run once. The listeners are built only on the first call, so
        // later calls keep the original ones.
        if (adConfig == null) {
            adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            // Portrait sizes in pixels, 1080 wide by 1920 high.
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            //服务器回调奖励次数
            adConfig.rewardCount = 5;
            // The activity is captured here at first setup, so a later change to ADBridge.ADActive
            // does not reach this config.
            adConfig.setRewardVideoActivity(ADBridge.ADActive);
        } else {
            return;
        }
        // 广告监听
        rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            // 广告含有广告资源，广告可以播放
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                if (rewardVideoAd != null) {
                    // A null result keeps a loaded ad that is not yet shown.
                    mmRewardVideoAd = rewardVideoAd;
                }
                Log.e(TAG, "广告请求成功，但无填充");
            }

            // 广告物料加载错误
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Log.e(TAG, "广告加载失败" + error.toString());
                // The game is told about a load error, and shown a toast, only before the first
                // ADShow.
                if (!showCalled) {
                    ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
                    Toast.makeText(ADBridge.ADActive, "广告播放失败~请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        };
        // 广告交互监听
        rewardVideoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                // Shown, clicked, closed and rewarded all set ADSwitch.CanAwake to false.
                ADSwitch.CanAwake.set(false);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                ADSwitch.CanAwake.set(false);
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG, "广告播放错误" + error.toString());
                // A playback error sends "onVideoError" rather than "onFail", so JS can tell it
                // apart from a missing ad.
                ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onVideoError");
                Toast.makeText(ADBridge.ADActive, "视频加载失败~请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                // This is a second load on top of the one ADShow already started. Each load
                // replaces the video loader, and any non-null result overwrites mmRewardVideoAd.
                LoadAd();
            }

            // 用户关闭广告
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                ADSwitch.CanAwake.set(false);
                // Closing sends "onFail" even when onAdReward has already sent "onSuccess", so JS
                // may get both for one showing, in whatever order the SDK calls these methods.
                ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
            }

            // 以回调的方式通知激励视频奖励信息
            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
                Log.e(TAG,"成功，恭喜获得奖励"+mmAdReward.toString());
                // The only place that reports "onSuccess" to JS.
                ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onSuccess");
                Toast.makeText(ADBridge.ADActive,"成功，恭喜获得奖励",Toast.LENGTH_LONG).show();
                ADSwitch.CanAwake.set(false);
            }

            // 跳过了激励视频
            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG, "点击跳过广告" + ad.toString());
                ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
            }
        };

    }
    /**
     * 获取广告，只要调用一次，下次就可以直接展示
     */
    private static void LoadAd() {
        // A fresh loader is built on each call, and onCreate runs on it before load.
        video = new MMAdRewardVideo(ADBridge.ADActive, "YOUR_REWARD_VIDEO_AD_ID");
        video.onCreate();
        // The result arrives later through rewardVideoAdListener, not as a return value.
        video.load(adConfig, rewardVideoAdListener);
    }
    
    public static void ADShow() {
        // This is set before the null check, so even a show with nothing loaded silences
        // load-error reports from then on.
        showCalled = true;
        // This is null when no load has delivered an ad yet, or when the last loaded ad was
        // already shown.
        if (mmRewardVideoAd != null) {
            // The interaction listener is attached at show time, not at load time.
            mmRewardVideoAd.setInteractionListener(rewardVideoAdInteractionListener);
            mmRewardVideoAd.showAd(ADBridge.ADActive);
            // Each ad shows once.
            mmRewardVideoAd = null;
        } else {
            //没有加载出广告
            Log.e(TAG, "加载广告失败");
            ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
        }
        // Loads again whether or not an ad was shown. Only a non-null load result sets
        // mmRewardVideoAd again.
        LoadAd();
    }
}
