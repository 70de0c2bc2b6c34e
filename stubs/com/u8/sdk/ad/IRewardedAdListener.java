// Stand-in for the channel SDK's rewarded-ad callbacks.
package com.u8.sdk.ad;

public interface IRewardedAdListener {
    void onFailed(int errorNo, String errorMsg);
    void onClosed();
    void onLoaded(RewardedVideoAd ad);
    void onShow();
    void onReward(String rewardName, int rewardAmount);
    void onClicked();
    void onSkip();
}
