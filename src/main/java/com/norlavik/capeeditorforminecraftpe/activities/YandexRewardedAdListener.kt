package com.norlavik.capeeditorforminecraftpe.activities

import android.widget.Toast
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.jobs.DownloadBitmapToGallery
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class YandexRewardedAdListener(
    private val activity: EditActivityNew
) : RewardedAdEventListener {

    override fun onAdShown() {

    }

    override fun onAdFailedToShow(adError: AdError) {
        // On show failure only a reload happens, and no download is made.
        activity.loadRewardedAd()
    }

    override fun onAdDismissed() {
        // onRewarded stores the reward amount here. The download fires only when that amount
        // equals exactly 1, and only after the ad is dismissed.
        if (activity.rewardedYandex == 1) {
            if (!activity.downloadFull)
                activity.downloadCape(activity.mCurrentName)
            else
                activity.downloadFullCape(activity.mCurrentName)

            // The file name suffix is a timestamp to the millisecond, e.g. "20240131_142530_123".
            // Locale.US keeps the digits ASCII.
            DownloadBitmapToGallery.startDownload(
                activity.mCurrentName,
                activity,
                Base64Util.decodeBase64WithoutSubString(activity.mDecodeBitmap),
                SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
            )
            Toast.makeText(
                activity,
                R.string.skin_downloaded_notify,
                Toast.LENGTH_SHORT
            )
                .show()
            // Reset so a later dismissal without a reward downloads nothing.
            activity.rewardedYandex = 0
        }
    }

    override fun onAdClicked() {

    }

    override fun onAdImpression(impressionData: ImpressionData?) {

    }

    override fun onRewarded(reward: Reward) {
        activity.rewardedYandex = reward.amount
    }

}
