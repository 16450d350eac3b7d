// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.common;

/**
 * A full-screen ad request for one ad unit.
 */
public final class AdRequestConfiguration {

    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
