// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.common;

/**
 * A banner ad request; it carries nothing, since no request leaves the device.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
