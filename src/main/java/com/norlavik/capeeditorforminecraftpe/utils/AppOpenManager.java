/*
 * Loads a Google Mobile Ads app open ad, keeps it in appOpenAd and shows it over an activity.
 * fetchAd starts a load; when it arrives, an EditActivityNew that is not finishing gets it shown
 * at once through showAdIfAvailable. showAdIfAvailable either shows the stored ad or, if nothing
 * is showing, starts a fetch, so the two methods call each other until an ad appears. Whether the
 * ad is dismissed or fails, the activity gets allowShowBanner, dismissSplash and showGoogleBanner
 * in that order; while it is on screen, blockSplash is called. isShowingAd is static, so every
 * instance shares it.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager {

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  /**
   * Static, so every AppOpenManager instance sees the same showing state.
   */
  private static boolean isShowingAd = false;

  private final MyApp myApplication;

  public AppOpenManager(MyApp myApplication) {
    this.myApplication = myApplication;
  }

  /**
   * Request an ad
   */
  public void fetchAd(Activity activity) {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }
    // A new callback replaces the previous one on each fetch, capturing this call's activity.
    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

      @Override
      public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        appOpenAd = ad;
        if (activity != null) {
          // Only an EditActivityNew gets the freshly loaded ad shown automatically; any other
          // activity leaves it stored for a later showAdIfAvailable call.
          if(activity instanceof EditActivityNew &&
                  !activity.isFinishing()){
            showAdIfAvailable(activity);
          }
        }
      }

      @Override
      public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // On a load failure the activity still gets the same banner and splash sequence as after a
        // dismissed ad.
        EditActivityNew editActivity = (EditActivityNew) activity;
        if (editActivity != null) {
          editActivity.allowShowBanner();
          editActivity.dismissSplash();
          editActivity.showGoogleBanner();
        }
      }
    };
    AdRequest request = MyConfig.getAds(myApplication.getApplicationContext());
    AppOpenAd.load(
        myApplication, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
        loadCallback);
  }

  /**
   * Clears both the stored ad and the shared showing flag, so the next showAdIfAvailable call
   * falls through to fetchAd.
   */
  public void destroyAds(){
    isShowingAd = false;
    appOpenAd = null;
    Log.e("CHECK SHOWEN", "Destroy");
  }
  /**
   * Creates full screen content callback and shows app open ad.
   *
   */
  public void showAdIfAvailable(@NonNull final Activity activity) {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      // Registered before show() so the dismiss, failure and shown events reach this callback.
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              appOpenAd = null;
              isShowingAd = false;
              EditActivityNew editActivity = (EditActivityNew) activity;
              if (editActivity != null) {
                editActivity.allowShowBanner();
                editActivity.dismissSplash();
                editActivity.showGoogleBanner();
              }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              // appOpenAd is kept here, so a later showAdIfAvailable call retries the same ad
              // instead of fetching.
              isShowingAd = false;
              EditActivityNew editActivity = (EditActivityNew) activity;
              if (editActivity != null) {
                editActivity.allowShowBanner();
                editActivity.dismissSplash();
                editActivity.showGoogleBanner();
              }
            }

            @Override
            public void onAdShowedFullScreenContent() {
              EditActivityNew editActivity = (EditActivityNew) activity;
              if (editActivity != null) {
                editActivity.blockSplash();
              }
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(activity);
      // Set right after show() rather than waiting for onAdShowedFullScreenContent, so a second
      // call made before that callback cannot show the ad again.
      isShowingAd = true;
    } else {
      // While an ad is on screen nothing is fetched; otherwise a load starts, and it shows itself
      // on arrival for an EditActivityNew.
      if (!isShowingAd) {
        fetchAd(activity);
      }
    }
  }

  /**
   * Check if ad exists and can be shown.
   */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }
}
