// Stand-in for the ads SDK's rewarded video ad. No ad ever loads by itself: loadAd() only records
// the request and isLoaded() stays false until a test's own call to deliverLoadedAd(). show() of
// a loaded ad rewards and closes through the listener.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;
    public AdRequest request;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    /** Recorded only. */
    public void loadAd(String adUnitId, AdRequest request) {
        this.request = request;
    }

    /** Makes the requested ad loaded (a test's call; nothing else loads one). */
    public void deliverLoadedAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            // No other listener event fires here, where the SDK also reports the ad opening and
            // the video starting before the reward.
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        }
    }
}
