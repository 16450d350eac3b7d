// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which cannot be had
// here: only the members this app calls, and getters for what they keep.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
