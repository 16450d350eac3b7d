// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here:
// only the members this app calls, and getters for what they keep.
package com.google.android.gms.ads;

/**
 * The error a failed ad load reports. Every load of this stand-in fails with
 * {@link #noFill()}.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * No ad to show: code {@link AdRequest#ERROR_CODE_NO_FILL}, domain {@link MobileAds#ERROR_DOMAIN}.
     * Not in the real SDK: the stand-in's loaders share it.
     */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }
}
