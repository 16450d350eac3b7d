/*
 * Clears the activity's interstitial ad once it can no longer be shown. After a dismissal it also
 * starts loading the next one.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Колбек показа полноэкранного объявления
 */
internal class InterstitialAdCallback(
    private val activity: EditActivityNew
) : FullScreenContentCallback() {

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // A failed ad is dropped, but no new load is started here.
        activity.mInterstitialAd = null
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        // The used ad is cleared before a replacement is requested.
        activity.mInterstitialAd = null
        activity.loadInterstitial()
    }
}
