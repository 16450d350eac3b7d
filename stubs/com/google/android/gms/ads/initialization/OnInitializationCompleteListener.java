// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here:
// only the members this app calls, and getters for what they keep.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
