// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here:
// only the members this app calls, and getters for what they keep.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants; the app reads nothing from it.
 */
public interface RewardItem {
}
