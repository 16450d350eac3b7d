// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

/**
 * A native ad's texts and icon; any of them may be null.
 */
public interface NativeAdAssets {
    String getTitle();

    String getBody();

    String getDomain();

    String getAge();

    String getWarning();

    String getCallToAction();

    NativeAdImage getIcon();
}
