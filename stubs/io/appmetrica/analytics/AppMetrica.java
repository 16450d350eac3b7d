// Stand-in for the AppMetrica SDK (io.appmetrica.analytics), which cannot be had here: only the
// members this app calls.
package io.appmetrica.analytics;

import android.content.Context;

/**
 * Analytics entry point. activate keeps the config it is given (the last one wins) and sends
 * nothing anywhere; the key is not checked.
 */
public final class AppMetrica {

    private static AppMetricaConfig activatedConfig;

    private AppMetrica() {
    }

    public static synchronized void activate(Context context, AppMetricaConfig config) {
        activatedConfig = config;
    }
}
