// Stand-in for the Google Mobile Ads Consent SDK (com.google.ads.consent), which cannot be had
// here: only the members this app calls, and getters for what they keep.
package com.google.ads.consent;

/**
 * Where ConsentInformation takes the user to be. DEBUG_GEOGRAPHY_DISABLED means the location is
 * not known.
 */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
