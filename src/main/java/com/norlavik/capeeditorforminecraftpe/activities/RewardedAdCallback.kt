/*
 * Handles the end of a rewarded ad. If the activity's reward flag is set, it downloads the cape
 * under the current name, confirms with a toast and resets the flag. The ad is then always dropped
 * and reloaded.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.widget.Toast
import com.norlavik.capeeditorforminecraftpe.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class RewardedAdCallback(
    private val activity: EditActivityNew
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        if (activity.mStatusRewarded) {
            // downloadFull picks between downloadFullCape and downloadCape.
            if (!activity.downloadFull)
                activity.downloadCape(activity.mCurrentName)
            else
                activity.downloadFullCape(activity.mCurrentName)
            Toast.makeText(
                activity,
                R.string.skin_downloaded_notify,
                Toast.LENGTH_SHORT
            )
                .show()
            // Resetting the flag stops a later dismissal without a reward from downloading again.
            activity.mStatusRewarded = false
        }
        // This runs whether or not a reward was earned.
        activity.mRewardedAd = null
        activity.loadRewardedAds()
    }

    /**
     * A failed show leaves mRewardedAd and the reward flag unchanged.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

    }

    override fun onAdShowedFullScreenContent() {

    }

}
