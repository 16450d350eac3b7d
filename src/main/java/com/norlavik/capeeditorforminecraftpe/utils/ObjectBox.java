package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;

import com.norlavik.capeeditorforminecraftpe.palette.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's one ObjectBox store, built by MyApp at start-up.
 */
public class ObjectBox {
    private static BoxStore boxStore;

    /**
     * Later calls are ignored, so the context from the first call is the one the store uses.
     */
    public static synchronized void init(Context context) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(context).build();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static BoxStore get() {
        return boxStore;
    }
}
