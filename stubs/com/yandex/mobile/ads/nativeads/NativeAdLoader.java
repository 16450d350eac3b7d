// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Loads native ads. Every load answers no fill, on the main looper, to the listener set at that
 * moment.
 */
public class NativeAdLoader {

    private NativeAdLoadListener nativeAdLoadListener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        nativeAdLoadListener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdLoadListener listener = nativeAdLoadListener;
            if (listener != null) {
                // The real loader requests an ad from a server.
                listener.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }
}
