/*
 * Turns a Yandex rewarded ad's events into a cape download. onRewarded stores the reward amount in
 * rewardedYandex. On dismissal, an amount of 1 triggers the cape or full-cape download, a toast
 * and a reset to 0.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.widget.Toast
import com.norlavik.capeeditorforminecraftpe.R
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

internal class YandexRewardedAdListener(
    private val activity: EditActivityNew
) : RewardedAdEventListener {

    override fun onAdShown() {

    }

    override fun onAdFailedToShow(adError: AdError) {
        // A failed show only requests a new ad. No download happens, and rewardedYandex is left as
        // it is.
        activity.loadRewardedAd()
    }

    override fun onAdDismissed() {
        // A shown ad can't be shown again: clearing it makes the next save fall back to a direct
        // download.
        activity.rewardedAdYandex = null
        // Only an amount of exactly 1 counts. A reward of 2, or a value still at 0, downloads
        // nothing.
        if (activity.rewardedYandex == 1) {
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
            // Resetting to 0 stops the next dismissal from downloading unless a new reward
            // arrives.
            activity.rewardedYandex = 0
        }
    }

    override fun onAdClicked() {

    }

    override fun onAdImpression(impressionData: ImpressionData?) {

    }

    override fun onRewarded(reward: Reward) {
        // The download waits until the ad is dismissed.
        activity.rewardedYandex = reward.amount
    }

}
