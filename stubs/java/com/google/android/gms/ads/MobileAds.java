// Stand-in for the ads SDK's entry point: initialize has nothing to do here, and
// getRewardedVideoAdInstance gives a rewarded video ad that never loads by itself.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new ad on every call, where the SDK gives one shared instance.
        return new RewardedVideoAd();
    }
}
