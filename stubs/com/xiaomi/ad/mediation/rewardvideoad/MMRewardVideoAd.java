// Stand-in for a loaded reward video of the ad service: showing it plays it through at once
// (shown, video complete, reward, closed). Each ad shows once.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final int rewardCount;
    private RewardVideoAdInteractionListener listener;
    private boolean shown;

    MMRewardVideoAd(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener == null) {
            return;
        }
        if (shown || activity == null) {
            listener.onAdError(this, new MMAdError(-2, shown ? "ad already shown" : "no activity"));
            return;
        }
        shown = true;
        // onAdClicked and onAdVideoSkipped are never called in this stub, whereas the real ad
        // reports them when the user clicks or skips.
        listener.onAdShown(this);
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward(rewardCount));
        listener.onAdClosed(this);
    }
}
