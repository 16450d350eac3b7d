package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets once and hands out the same Typeface afterwards.
 */
public class Typefaces {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /**
     * Returns null when the asset cannot be read, which leaves a view on its default font.
     */
    public static Typeface get(Context context, String assetPath) {
        // The map itself is the lock because HashMap allows no concurrent use; under it each asset
        // path is created at most once.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + assetPath + "'", e);
                    // A failed load is not cached, so the next call for the same path tries the
                    // asset again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
