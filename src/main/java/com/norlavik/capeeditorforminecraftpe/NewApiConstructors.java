/*
 * Holds static factory methods that only call the BlendModeColorFilter and NotificationChannel
 * constructors, passing their arguments through unchanged.
 */
package com.norlavik.capeeditorforminecraftpe;

import android.app.NotificationChannel;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class NewApiConstructors {

    // No-op API model stubs.
    public static void m$1() {}
    public static void m() {}

    public static BlendModeColorFilter newBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    /**
     * importance takes a NotificationManager importance level.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

}
