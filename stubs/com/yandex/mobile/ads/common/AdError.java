// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.common;

/**
 * Why a loaded ad could not be shown. No ad loads in this stand-in, so none is ever reported.
 */
public class AdError {

    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
