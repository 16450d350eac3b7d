/*
 * Sets up the whole process once at app start and exposes the results through static getters: a
 * flag for a Russian default locale, the default shared preferences and an app-open ad manager.
 * These static fields stay null or false until onCreate has run.
 */
package com.norlavik.capeeditorforminecraftpe;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.norlavik.capeeditorforminecraftpe.utils.AppOpenManager;
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.yandex.mobile.ads.common.InitializationListener;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.util.Locale;

public class MyApp extends Application {

    private static AppOpenManager appOpenManager;
    private static boolean checkRus;
    public static SharedPreferences mSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the language code is compared, so ru-RU and ru-KZ both set the flag that later
        // gates the second ad SDK.
        checkRus = Locale.getDefault().getLanguage().equals("ru");
        // From Android 9, processes cannot share a WebView data directory. Each secondary process
        // gets its own suffix, while the main process, named after the package, keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);

        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder("APPMETRICA_API_KEY")
                                          .build();
        AppMetrica.activate(this, config);

        ObjectBox.init(this);

        //Yandex Ads
        if (checkRus) {
            com.yandex.mobile.ads.common.MobileAds.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                }
            });
        }

    }

    /**
     * Matches this process id against the running app processes. Returns null for a null context
     * or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public static boolean getCheckRus(){
        return checkRus;
    }

    public static AppOpenManager getOpenAds(){
        return appOpenManager;
    }

    public static SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

}
