// Stand-in for the Google Mobile Ads SDK's AdMob adapter (com.google.ads.mediation.admob), which
// cannot be had here: only what this app uses, the class that names AdMob's extras in a request.
package com.google.ads.mediation.admob;

/**
 * Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle; it loads nothing.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
