// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.common;

/**
 * Data about an ad impression; the app reads nothing from it.
 */
public interface ImpressionData {
}
