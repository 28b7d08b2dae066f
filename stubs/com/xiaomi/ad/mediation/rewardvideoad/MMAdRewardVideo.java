// Stand-in for the ad service's reward-video loader. No ad network: a load fills whenever the
// device has a connection, and the result reaches the listener later on the main looper, as a real
// load's would.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String slotId;
    private boolean created;

    public MMAdRewardVideo(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!created || context == null || config == null) {
                listener.onRewardVideoAdLoadError(new MMAdError(-1, "loader not ready: " + slotId));
            } else if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo() == null) {
                listener.onRewardVideoAdLoadError(new MMAdError(-3, "no connection: " + slotId));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config.rewardCount));
            }
        });
    }
}
