// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

/**
 * A banner: a plain, empty view. A load finds no ad, and as the app sets no banner listener there
 * is nobody to tell.
 */
public class BannerAdView extends FrameLayout {

    private String adUnitId;
    private BannerAdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Empty here; the real view fetches a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
