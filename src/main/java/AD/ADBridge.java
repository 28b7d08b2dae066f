package AD;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * Entry points between the app's screens and the ad and analytics services.
 */
public class ADBridge {

    private static final String TAG = ADBridge.class.getSimpleName();

    /**
     * The Activity that the ads attach to: the game screen.
     */
    public static Activity ADActive;

    public static void UIPerInit(Context context) {
        UMSDK.UMPerInit(context);
    }

    /**
     * Called once the agreement is accepted: reports the consent, then inits analytics.
     */
    public static void PermissionInit(Activity activity) {
        UMSDK.PermissionInit(activity);
        UMSDK.Init(activity);
    }

    /**
     * Loads the splash ad into ADView.splashContainer. The activity is finished when the ad ends,
     * whichever way it ends.
     */
    public static void PlaySplash(Activity activity) {
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer(ADView.splashContainer);
        MMAdSplash splash = new MMAdSplash(activity, "YOUR_SPLASH_AD_ID");
        splash.onCreate();
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                ADSwitch.CanAwake.set(false);
            }

            @Override
            public void onAdClicked() {
                ADSwitch.CanAwake.set(false);
            }

            @Override
            public void onAdDismissed() {
                activity.finish();
            }

            @Override
            public void onAdSkip() {
                activity.finish();
            }

            @Override
            public void onError(MMAdError error) {
                Log.e(TAG, "开屏广告失败" + error);
                activity.finish();
            }
        });
    }
}
