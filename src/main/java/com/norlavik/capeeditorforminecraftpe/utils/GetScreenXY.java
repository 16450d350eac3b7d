/*
 * Each call builds a fresh DisplayMetrics from the window manager's default display, so the values
 * follow the current orientation.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display in pixels.
 */
public class GetScreenXY {

    public static int getWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * getMetrics fills the passed object in place, and that object is returned.
     */
    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
