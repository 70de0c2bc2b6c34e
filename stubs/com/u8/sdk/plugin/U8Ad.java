// Stand-in for the channel SDK's ad service: no ad network; an ad is loaded at once.
package com.u8.sdk.plugin;

import com.u8.sdk.ad.IRewardedAdListener;
import com.u8.sdk.ad.RewardedVideoAd;

public class U8Ad {

    private static final U8Ad instance = new U8Ad();

    public static U8Ad getInstance() {
        return instance;
    }

    public void loadRewardVideoAd(String rewardName, int rewardAmount, IRewardedAdListener listener) {
        listener.onLoaded(new RewardedVideoAd(rewardName, rewardAmount, listener));
    }
}
