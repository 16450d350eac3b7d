// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Loads app open ads. Every load answers no fill, on the main looper, to the listener set at that moment
 * (none when it has been cleared with null).
 */
public class AppOpenAdLoader {

    private AppOpenAdLoadListener adLoadListener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        adLoadListener = listener;
    }

    public void loadAd(AdRequestConfiguration adRequestConfiguration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppOpenAdLoadListener listener = adLoadListener;
            if (listener != null) {
                // The real loader requests an ad from the server instead.
                listener.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }
}
