// Stand-in for the ads SDK's rewarded video listener. Besides onRewarded, onRewardedVideoAdClosed
// and onRewardedVideoAdFailedToLoad it has five other events, ba(), f(), g(), i() and p(), which
// the app leaves empty.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void ba();

    void f();

    void g();

    void i();

    void p();
}
