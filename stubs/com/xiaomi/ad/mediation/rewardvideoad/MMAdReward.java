// Stand-in for the ad service's reward report.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final int rewardCount;

    public MMAdReward(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public String toString() {
        return "MMAdReward{" + rewardCount + "}";
    }
}
