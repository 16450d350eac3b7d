// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

/**
 * Thrown when a native ad cannot be bound to its views.
 */
public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
