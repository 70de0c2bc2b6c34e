// Stand-in for a loaded rewarded ad: showing it plays nothing and rewards what was asked at load.
package com.u8.sdk.ad;

import android.app.Activity;

public class RewardedVideoAd {

    private final String rewardName;
    private final int rewardAmount;
    private final IRewardedAdListener listener;

    public RewardedVideoAd(String rewardName, int rewardAmount, IRewardedAdListener listener) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.listener = listener;
    }

    public void show(Activity activity) {
        listener.onShow();
        listener.onReward(rewardName, rewardAmount);
        listener.onClosed();
    }
}
