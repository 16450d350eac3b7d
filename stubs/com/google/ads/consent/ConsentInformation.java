// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which cannot be had
// here: only the members this app calls, and getters for what they keep.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One instance per process, holding what it is told: the consent status (UNKNOWN until
 * {@link #setConsentStatus} is called) and the under-age tag (false until
 * {@link #setTagForUnderAgeOfConsent} is called). Nothing is stored on disk.
 *
 * There is no consent server here, so the user's location stays unknown, and
 * {@link #isRequestLocationInEeaOrUnknown} reports true, until {@link #setDebugGeography} says
 * otherwise. {@link #requestConsentInfoUpdate} answers on the main looper with the status held.
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean tagForUnderAgeOfConsent = false;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Publisher ids go unused and failure is never reported; the real SDK asks a server and can
     * fail.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public synchronized boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public synchronized void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public synchronized ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public synchronized boolean isTaggedForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }

    public synchronized void setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
        tagForUnderAgeOfConsent = underAgeOfConsent;
    }
}
