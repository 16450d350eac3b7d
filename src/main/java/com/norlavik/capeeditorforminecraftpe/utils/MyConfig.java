package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared constants of the editor and the common ad request settings.
 */
public class MyConfig {

    /**
     * Edge of one texture cell on the 3D box: the cape box is 2.5 x 0.25 x 4 units for a
     * 10 x 1 x 16 pixel cape, so every pixel is 0.25 units wide.
     */
    public static final double CONST_CUBE = 0.25;

    /**
     * Colour drawn for a transparent cell, a faint grey so the empty cell stays visible on the box.
     */
    public static final int CUBE_TRANSPARENT = 0x40C0C0C0;

    /**
     * Size of the working bitmap that holds the cape and elytra texture.
     */
    public static final int WIDTH_ELYTRA = 64;
    /**
     * Wide enough for the cape at x 0 to 21 and the elytra at x 22 to 45, as BodyPart lays them
     * out.
     */
    public static final int HEIGHT_ELYTRA = 32;

    /**
     * The request every Google ad load uses. When the user chose non-personalised ads (the age
     * dialog stores that choice as the consent status), the request asks for them with the
     * "npa" extra.
     */
    public static AdRequest getAds(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Any other status, UNKNOWN included, gets a request without the extra.
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            // The value is the string "1", not a number.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Devices that get test ads; none are registered.
     */
    public static List<String> getTestDevices() {
        // A new list on each call, so a caller that adds to it changes no shared state.
        return new ArrayList<>();
    }
}
