// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

/**
 * A loaded app open ad. None ever loads in this stand-in.
 */
public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
