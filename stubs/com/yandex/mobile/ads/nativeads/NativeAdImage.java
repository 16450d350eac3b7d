// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

public interface NativeAdImage {
    Bitmap getBitmap();
}
