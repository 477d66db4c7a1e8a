// Stand-in for the ads SDK's reward item: what a watched rewarded ad grants (the app reads none of
// its fields).
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
