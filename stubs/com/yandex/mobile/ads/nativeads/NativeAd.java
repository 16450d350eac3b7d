// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

/**
 * A loaded native ad. None ever loads in this stand-in.
 */
public interface NativeAd {
    NativeAdAssets getAdAssets();

    /** Registers the ad's views, so the ad can tell its shows and clicks. */
    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
