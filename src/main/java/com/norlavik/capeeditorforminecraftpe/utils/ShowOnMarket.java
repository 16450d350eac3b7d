package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store.
 */
public class ShowOnMarket {

    /**
     * Tries the store app first and falls back to the web page when no store app is installed.
     */
    public static void show(Context context, String packageName) {
        try {
            // The market scheme opens in the store app, and throws ActivityNotFoundException when
            // no app handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // On a device with no browser either, this second start lets its exception reach the
            // caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
