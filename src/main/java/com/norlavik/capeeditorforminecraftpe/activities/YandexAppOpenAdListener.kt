/*
 * Drives the splash screen around a Yandex app-open ad. Showing the ad blocks the splash. A
 * dismissal or a failure to show allows the banner, dismisses the splash and shows the Yandex
 * banner.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * Колбек показа рекламы Яндекса при открытии приложения
 */
internal class YandexAppOpenAdListener(
    private val activity: EditActivityNew
) : AppOpenAdEventListener {
    override fun onAdShown() {
        activity.blockSplash()
    }

    /**
     * A failure ends the same way as a dismissal, so the app still leaves the splash when no ad
     * appears.
     */
    override fun onAdFailedToShow(adError: AdError) {
        activity.allowShowBanner()
        activity.dismissSplash()
        activity.showYandexBanner()
    }

    override fun onAdDismissed() {
        activity.allowShowBanner()
        activity.dismissSplash()
        activity.showYandexBanner()
    }

    override fun onAdClicked() {

    }

    override fun onAdImpression(impressionData: ImpressionData?) {

    }

}
