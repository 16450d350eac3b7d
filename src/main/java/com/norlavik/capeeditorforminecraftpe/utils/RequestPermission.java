/*
 * Both requests go through ActivityCompat with the same code.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests; the answer comes back to the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
public class RequestPermission {

    /**
     * Both permissions share this code, so the result handler has to check the returned permission
     * names to tell the answers apart.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Asks for a single permission each time. The system answers asynchronously, after this method
     * has returned.
     */
    public static void setPostNotificationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }

    public static void setWriteExternalPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
