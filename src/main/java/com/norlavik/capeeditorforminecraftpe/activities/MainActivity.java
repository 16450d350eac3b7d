/*
 * Serves as the start screen: on first launch it seeds a default color palette into the ObjectBox
 * store and a background image into the disk cache, then wires buttons that open the editor, an
 * image picker, a background chooser and a cape list. Images picked with request code 1 go to
 * EditActivityNew as a Base64 extra when their size matches, while request code 2 results are
 * saved as the preview skin in shared preferences and pushed to the open ChooseBackground
 * fragment. Once an age is known, acceptedAge sets Google Mobile Ads request limits and loadAds
 * loads interstitial and rewarded ads from either the Yandex or the Google SDK, chosen by
 * MyApp.getCheckRus(). showRewardedAds opens the editor with selectedCape either directly, when no
 * rewarded ad is loaded, or from the ad's callbacks once it closes. Each ad object lives in a
 * field that is cleared after use and refilled by a new load.
 */
package com.norlavik.capeeditorforminecraftpe.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.fragments.ChooseBackground;
import com.norlavik.capeeditorforminecraftpe.fragments.ContainerMoreCapes;
import com.norlavik.capeeditorforminecraftpe.fragments.SetAgeDialog;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteColors;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteDb;
import com.norlavik.capeeditorforminecraftpe.utils.AnimatorScale;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;
import com.norlavik.capeeditorforminecraftpe.utils.BitmapFromAssets;
import com.norlavik.capeeditorforminecraftpe.utils.MyConfig;
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox;
import com.norlavik.capeeditorforminecraftpe.utils.RequestPermission;
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk;
import com.norlavik.capeeditorforminecraftpe.utils.SkinRender;
import com.norlavik.capeeditorforminecraftpe.utils.Typefaces;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import io.objectbox.Box;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private KenBurnsView kenBurnsView;
    private AppCompatTextView descSize;
    private AppCompatButton startEdit, selectCape, moreCapes;
    private ImageButton settings;

    /**
     * Assigned only in the first-run palette branch of onCreate, so on later launches it stays
     * null.
     */
    private Box<PaletteDb> paletteDbBox;

    /**
     * Base64 cape handed to the editor by the no-argument openSkinEdit; set from outside through
     * setSelectedCape and carried across recreation under the "cape" key.
     */
    private String selectedCape;

    // Google Mobile Ads
    private InterstitialAd mInterstitialAd;
    /**
     * Google rewarded ad; non-null only between a successful load and its dismissal or failed
     * show, which is what showRewardedAds checks.
     */
    private RewardedAd mRewardedAd;

    // Yandex Mobile Ads
    private InterstitialAdLoader mInterstitialAdLoader = null;
    /**
     * Set by the load listener in loadInterstitialYandex and cleared on dismissal;
     * showYandexInterstitialAd does nothing while it is null.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialYandexAd;

    /**
     * Created by loadRewardedYandexAd; loadRewardedAd issues no request until it exists.
     */
    private RewardedAdLoader mRewardedAdLoader = null;
    private com.yandex.mobile.ads.rewarded.RewardedAd rewardedAdYandex;
    /**
     * Reward amount reported by the last Yandex rewarded ad, 0 when none is pending; onAdDismissed
     * opens the editor only when it equals 1 and then resets it.
     */
    private int rewardedYandex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Restores the cape saved by onSaveInstanceState so the rewarded-ad callbacks still have
        // it after a rotation or process restore.
        if (savedInstanceState != null){
            selectedCape = savedInstanceState.getString("cape");
        }

        // The flag defaults to false, so on the first launch this branch builds a palette of 30
        // fixed colors and stores it. The flag is written only after put, so if storing throws,
        // the flag stays unset and the seeding runs again on the next launch.
        if (!MyApp.getSharedPreferences().getBoolean("first_palette", false)){
            paletteDbBox = ObjectBox.get().boxFor(PaletteDb.class);
            PaletteDb paletteDetail = new PaletteDb();
            paletteDetail.setName(getString(R.string.default_palette));
            List<PaletteColors> paletteColors = new ArrayList<>();
            // A null first argument is passed for every color; the hex string is the color itself.
            paletteColors.add(new PaletteColors(null, "#FFC702"));
            paletteColors.add(new PaletteColors(null, "#FEAA00"));
            paletteColors.add(new PaletteColors(null, "#F26E34"));
            paletteColors.add(new PaletteColors(null, "#C61F25"));
            paletteColors.add(new PaletteColors(null, "#8B191B"));
            paletteColors.add(new PaletteColors(null, "#410B30"));
            paletteColors.add(new PaletteColors(null, "#00784F"));
            paletteColors.add(new PaletteColors(null, "#69A730"));
            paletteColors.add(new PaletteColors(null, "#F587B6"));
            paletteColors.add(new PaletteColors(null, "#CC2768"));
            paletteColors.add(new PaletteColors(null, "#7F62A5"));
            paletteColors.add(new PaletteColors(null, "#442B63"));
            paletteColors.add(new PaletteColors(null, "#4E8C87"));
            paletteColors.add(new PaletteColors(null, "#05B7B4"));
            paletteColors.add(new PaletteColors(null, "#5BCCB8"));
            paletteColors.add(new PaletteColors(null, "#54A2D3"));
            paletteColors.add(new PaletteColors(null, "#015DAD"));
            paletteColors.add(new PaletteColors(null, "#02408F"));
            paletteColors.add(new PaletteColors(null, "#E9E9E9"));
            paletteColors.add(new PaletteColors(null, "#E4E6DC"));
            paletteColors.add(new PaletteColors(null, "#DBCBB3"));
            paletteColors.add(new PaletteColors(null, "#AC8559"));
            paletteColors.add(new PaletteColors(null, "#452F1D"));
            paletteColors.add(new PaletteColors(null, "#000000"));
            paletteColors.add(new PaletteColors(null, "#C2C2C2"));
            paletteColors.add(new PaletteColors(null, "#757D7A"));
            paletteColors.add(new PaletteColors(null, "#FCDFC5"));
            paletteColors.add(new PaletteColors(null, "#F4D2AE"));
            paletteColors.add(new PaletteColors(null, "#E7C8B0"));
            paletteColors.add(new PaletteColors(null, "#ffffff"));
            // The colors go into the palette's colors collection before put, so they are stored
            // together with the palette.
            paletteDetail.colors.addAll(paletteColors);
            paletteDbBox.put(paletteDetail);

            //Update the value
            SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
            editor.putBoolean("first_palette", true);
            editor.apply();
        }

        // Puts the bg9 asset into the disk cache only when no cached file exists yet, so a
        // background chosen later is not overwritten on each launch.
        if (!SaveFileInToDisk.ifExists(this)){
            SaveFileInToDisk.putBitmapInDiskCache(this, BitmapFromAssets.getAssetImage(this, "Images/bg9.jpg"));
        }

        kenBurnsView = findViewById(R.id.image);
        descSize = findViewById(R.id.desc_size);
        startEdit = findViewById(R.id.startEditor);
        moreCapes = findViewById(R.id.moreCapes);
        selectCape = findViewById(R.id.selectCape);
        settings = findViewById(R.id.settings);
        // Starts a repeating scale animation on the settings button with a 1200 ms period.
        AnimatorScale.setScaleLoopAnim(settings, 1200L);
        // Adds the background chooser under the tag "backgrounds_skins"; onActivityResult finds it
        // by that same tag to refresh its preview, so the two strings must match.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(new ChooseBackground(), "backgrounds_skins");
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // at the cost that this transaction may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        });

        // All four text widgets share the same asset font, looked up by path through
        // Typefaces.get.
        startEdit.setTypeface(Typefaces.get(this, "Fonts/minecraft.ttf"));
        moreCapes.setTypeface(Typefaces.get(this, "Fonts/minecraft.ttf"));
        selectCape.setTypeface(Typefaces.get(this, "Fonts/minecraft.ttf"));
        descSize.setTypeface(Typefaces.get(this, "Fonts/minecraft.ttf"));

        selectCape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the picked image to the first case of onActivityResult,
                // which accepts only a 22x17 or 64x32 image.
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                try {
                    startActivityForResult(i, 1);
                } catch (Exception e) {
                    // Starting the pick can throw, for instance when no app handles ACTION_PICK
                    // for images; the user then only sees a toast.
                    Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        startEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditActivityNew.class);
                try {
                    // Encodes the bundled elytra1.png asset and opens the editor with it. If
                    // reading the asset throws IOException, the cape list fragment opens instead,
                    // the same one the moreCapes button shows.
                    intent.putExtra("base64_skin", Base64Util.encodeBase64(BitmapFromAssets.getBitmapFromAsset(MainActivity.this, "elytra1.png")));
                    startActivity(intent);
                } catch (IOException e) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(new ContainerMoreCapes(), "more_capes");
                    transaction.commitAllowingStateLoss();
                }
            }
        });

        moreCapes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(new ContainerMoreCapes(), "more_capes");
                transaction.commitAllowingStateLoss();
            }
        });

        // Only requests a consent status update; both callbacks in loadConsent are empty, so
        // nothing here waits on or stores the result.
        loadConsent();

        // "age_dialog" defaults to true, so on a first launch the age dialog is shown; otherwise
        // the stored age is applied at once, 18 when none was saved.
        if (MyApp.getSharedPreferences().getBoolean("age_dialog", true)){
            // The 500 ms delay lets the layout settle. The check on isFinishing skips the dialog
            // if the activity is closing, and the tag lookup avoids a second dialog when one is
            // already attached, for example after recreation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && getSupportFragmentManager().findFragmentByTag("set_age") == null){
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(new SetAgeDialog(), "set_age");
                        transaction.commitAllowingStateLoss();
                    }
                }
            }, 500L);
        }else {
            acceptedAge(MyApp.getSharedPreferences().getInt("current_age", 18));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that selectedCape survives recreation; onCreate reads it back under the same
        // key.
        outState.putString("cape", selectedCape);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the editor starts, so returning to this screen later does not
        // open the editor again.
        if (MyApp.getSharedPreferences().getBoolean("exit_without_save", false)){
            MyApp.getSharedPreferences().edit().putBoolean("exit_without_save", false).apply();

            Intent intent = new Intent(MainActivity.this, EditActivityNew.class);
            // Reopens the editor with the last saved bitmap string. The placeholder drawable is
            // encoded as the fallback on every pass, because Java evaluates the getString argument
            // before the lookup.
            intent.putExtra("base64_skin", MyApp.getSharedPreferences()
                    .getString("saved_bitmap", Base64Util.encodeBase64(((BitmapDrawable) getDrawable(R.drawable.placeholder)).getBitmap())));
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The background pan runs only while the activity is visible; onStop pauses it again.
        kenBurnsView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        kenBurnsView.pause();
    }

    /**
     * When MyApp.getCheckRus() is true the Yandex interstitial is shown; otherwise the Google one,
     * and only if it has loaded, so a call before any load finishes shows nothing.
     */
    public void showAd(){
        if (MyApp.getCheckRus()){
            showYandexInterstitialAd();
        }else {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the code used by RequestPermission is handled. A grant counts only when exactly
            // one result arrives and it is granted; an empty array, as on a cancelled request,
            // takes the failure branch.
            case RequestPermission.REQUEST_CODE: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Successfully", Toast.LENGTH_SHORT).show();
                    // After the grant the bg10 asset is written into the disk cache, replacing
                    // whatever background was cached there.
                    SaveFileInToDisk.putBitmapInDiskCache(this, BitmapFromAssets.getAssetImage(this, "Images/bg10.jpg"));
                } else {
                    Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        switch (requestCode) {
            // Accepts a picked image only at 22x17 or 64x32 pixels and opens the editor with it as
            // Base64; for example a 64x64 image matches neither check and gets the "Error" toast,
            // as does a stream that cannot be decoded.
            case 1: {
                if (resultCode == RESULT_OK) {
                    // The same extra key "base64_skin" is used by every path into EditActivityNew.
                    Uri uri = data.getData();
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null){

                        if (bitmap.getHeight() == 17 && bitmap.getWidth() == 22){
                            Intent intent = new Intent(this, EditActivityNew.class);
                            intent.putExtra("base64_skin", Base64Util.encodeBase64(bitmap));
                            startActivity(intent);
                        }else if (bitmap.getHeight() == 32 && bitmap.getWidth() == 64){
                            Intent intent = new Intent(this, EditActivityNew.class);
                            intent.putExtra("base64_skin", Base64Util.encodeBase64(bitmap));
                            startActivity(intent);
                        }else{
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            // Accepts three sizes for the preview skin. 64x64 and 128x128 images are stored
            // unchanged, while 64x32 images are first passed through SkinRender.convertSkin. Any
            // other size, or an undecodable stream, shows "Error".
            case 2: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null){

                        if (bitmap.getHeight() == 64 && bitmap.getWidth() == 64){
                            // The preference is written even when the chooser fragment is not
                            // attached, so the new preview is in place the next time it opens; the
                            // success toast appears only when the fragment was found and
                            // refreshed.
                            MyApp.getSharedPreferences().edit().putString("preview_skin",
                                    Base64Util.encodeBase64(bitmap)).apply();

                            // Looked up by the tag used when the settings button added the
                            // fragment.
                            ChooseBackground backgroundsSkins = (ChooseBackground) getSupportFragmentManager().findFragmentByTag("backgrounds_skins");
                            if ( backgroundsSkins != null){
                                backgroundsSkins.updatePreviewSkin();
                                Toast.makeText(this, "Successful", Toast.LENGTH_SHORT).show();
                            }
                        }else if (bitmap.getHeight() == 128 && bitmap.getWidth() == 128){
                            MyApp.getSharedPreferences().edit().putString("preview_skin",
                                    Base64Util.encodeBase64(bitmap)).apply();

                            ChooseBackground backgroundsSkins = (ChooseBackground) getSupportFragmentManager().findFragmentByTag("backgrounds_skins");
                            if ( backgroundsSkins != null){
                                backgroundsSkins.updatePreviewSkin();
                                Toast.makeText(this, "Successful HD skin", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (bitmap.getHeight() == 32 && bitmap.getWidth() == 64){
                            // Only this size is converted before storing; the stored string is the
                            // result of convertSkin, not the picked bitmap.
                            Bitmap convertedSkin = SkinRender.convertSkin(bitmap);
                            MyApp.getSharedPreferences().edit().putString("preview_skin",
                                    Base64Util.encodeBase64(convertedSkin)).apply();

                            ChooseBackground backgroundsSkins = (ChooseBackground) getSupportFragmentManager().findFragmentByTag("backgrounds_skins");
                            if ( backgroundsSkins != null){
                                backgroundsSkins.updatePreviewSkin();
                                Toast.makeText(this, "Successful", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Maps the age to Google Mobile Ads request settings: 0 to 6 gets rating G, 7 to 11 rating PG,
     * 12 to 15 rating T and 16 and over rating MA. Ages up to 12 are tagged child-directed. For
     * example, 14 takes the 12 to 15 branch and passes the check for 13, so it is tagged under the
     * age of consent and not child-directed, with rating T, while 12 in the same range stays
     * child-directed.
     */
    public void acceptedAge(int ageUser){
        RequestConfiguration configuration = null;
        if (ageUser >= 0 && ageUser <= 6){
            // Each branch starts from the current global configuration through toBuilder, so
            // settings not touched here are kept, and each one also sets the test device IDs from
            // MyConfig.
            configuration =
                    MobileAds.getRequestConfiguration().toBuilder()
                            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                            .setTestDeviceIds(MyConfig.getTestDevices())
                            .build();
        }else if (ageUser >= 7 && ageUser <= 11){
            configuration =
                    MobileAds.getRequestConfiguration().toBuilder()
                            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                            .setTestDeviceIds(MyConfig.getTestDevices())
                            .build();
        }else if (ageUser >= 12 && ageUser <= 15){
            if (ageUser >= 13){
                configuration =
                        MobileAds.getRequestConfiguration().toBuilder()
                                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                                .setTestDeviceIds(MyConfig.getTestDevices())
                                .build();
            }else{
                configuration =
                        MobileAds.getRequestConfiguration().toBuilder()
                                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                                .setTestDeviceIds(MyConfig.getTestDevices())
                                .build();
            }
        }else if (ageUser >= 16){
            configuration =
                    MobileAds.getRequestConfiguration().toBuilder()
                            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                            .setTestDeviceIds(MyConfig.getTestDevices())
                            .build();
        }
        // The configuration is applied before loadAds so that the first ad requests already carry
        // these limits.
        MobileAds.setRequestConfiguration(configuration);
        loadAds();
    }

    /**
     * Loads both ad kinds from one SDK only, chosen by the same MyApp.getCheckRus() test that
     * showAd and showRewardedAds use. A permission is then requested if missing:
     * POST_NOTIFICATIONS on API 33 and newer, WRITE_EXTERNAL_STORAGE below it.
     */
    private void loadAds(){
        if (MyApp.getCheckRus()){
            loadInterstitialYandex();
            loadRewardedYandexAd();
        }else{
            loadInterstitial();
            loadRewardedAds();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                RequestPermission.setPostNotificationPermission(this);
            }
        }else{
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                RequestPermission.setWriteExternalPermission(this);
            }
        }
    }

    /**
     * Needs mInterstitialAdLoader to be set already, so it relies on loadInterstitialYandex having
     * run first; the dismissal callback reuses the same loader and its listener.
     */
    private void loadInterstitialYandexAd(){
        AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_BLOCK_ID").build();
        mInterstitialAdLoader.loadAd(adRequestConfiguration);
    }

    private void showYandexInterstitialAd(){
        if (mInterstitialYandexAd != null){
            // The listener is attached right before show. On dismissal it detaches itself and
            // drops the ad, then asks the same loader for a new one, which the load listener
            // stores in the field again.
            mInterstitialYandexAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {

                }

                @Override
                public void onAdDismissed() {
                    if (mInterstitialYandexAd != null){
                        mInterstitialYandexAd.setAdEventListener(null);
                        mInterstitialYandexAd = null;
                    }
                    loadInterstitialYandexAd();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {

                }
            });
            mInterstitialYandexAd.show(this);
        }
    }

    private void loadInterstitialYandex(){
        // Does nothing while an ad is held. Otherwise it creates a new loader whose listener
        // stores the loaded ad; a failed load leaves the field null, so showYandexInterstitialAd
        // shows nothing until a later load succeeds.
        if (mInterstitialYandexAd == null){
            mInterstitialAdLoader = new InterstitialAdLoader(this);

            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                    mInterstitialYandexAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

                }
            });
            loadInterstitialYandexAd();
        }
    }

    private void loadInterstitial(){
        // Does nothing while an ad is already held, so repeated calls do not start parallel loads.
        if (mInterstitialAd == null){
            InterstitialAd.load(this, "ADMOB_INTERSTITIAL_UNIT_ID",
                    MyConfig.getAds(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // The content callback is attached as soon as the ad loads, so the
                            // dismiss and show-failure handlers are set before showAd can show it.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError e) {
                                    super.onAdFailedToShowFullScreenContent(e);
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // The field is cleared before loadInterstitial is called
                                    // again; otherwise the null check there would skip the new
                                    // load.
                                    mInterstitialAd = null;
                                    loadInterstitial();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    private void loadConsent(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // A single publisher ID is passed; the status update is requested for that ID only.
        String[] publisherIds = {"ADMOB_PUBLISHER_ID"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    private void loadRewardedAd(){
        // Loads a Yandex rewarded ad only once loadRewardedYandexAd has created the loader; the
        // result goes to that loader's listener.
        if (mRewardedAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder("YANDEX_REWARDED_BLOCK_ID").build();
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void loadRewardedYandexAd(){
        // Each call replaces the loader with a new one and its listener, then starts a load at
        // once through loadRewardedAd.
        mRewardedAdLoader = new RewardedAdLoader(this);
        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull com.yandex.mobile.ads.rewarded.RewardedAd rewardedAd) {
                rewardedAdYandex = rewardedAd;
                rewardedAdYandex.setAdEventListener(new RewardedAdEventListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdFailedToShow(@NonNull AdError adError) {
                        // A failed show only requests another ad; the editor is not opened on this
                        // path, unlike the Google flow.
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdDismissed() {
                        // The editor opens only when onRewarded reported an amount of exactly 1
                        // before the ad closed; the flag is reset so a later dismissal without a
                        // reward does not open it again.
                        if (rewardedYandex == 1){
                            openSkinEdit();
                            rewardedYandex = 0;
                        }
                        // A shown ad can't be shown again: it is dropped and the next one loaded.
                        rewardedAdYandex = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void onRewarded(@NonNull Reward reward) {
                        // The reported amount is stored as is; onAdDismissed compares it with 1.
                        rewardedYandex = reward.getAmount();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression(@Nullable ImpressionData impressionData) {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                rewardedAdYandex = null;
            }
        });
        loadRewardedAd();
    }

    public void showRewardedAds(){
        if (MyApp.getCheckRus()){
            // Without a loaded Yandex ad the editor opens directly; with one, opening is left to
            // onAdDismissed after the reward.
            if (rewardedAdYandex != null){
                rewardedAdYandex.show(this);
            }else {
                openSkinEdit();
            }
        }else{
            if (mRewardedAd != null){
                // The reward listener is empty; the editor is opened by the dismissal or
                // show-failure callbacks set in loadRewardedAds, whether or not a reward was
                // earned.
                mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    }
                });
            }else {
                // No ad is loaded, so the editor opens at once and a new ad is requested for the
                // next call.
                openSkinEdit();
                loadRewardedAds();
            }
        }
    }

    /**
     * Opens the editor with a caller-supplied Base64 string instead of selectedCape.
     */
    public void openSkinEdit(String base64Skin){
        Intent intent = new Intent(MainActivity.this, EditActivityNew.class);
        intent.putExtra("base64_skin", base64Skin);
        startActivity(intent);
    }

    /**
     * Used by the rewarded-ad paths; if setSelectedCape was never called and nothing was restored,
     * the extra is null.
     */
    private void openSkinEdit(){
        Intent intent = new Intent(this, EditActivityNew.class);
        intent.putExtra("base64_skin", selectedCape);
        startActivity(intent);
    }

    public void loadRewardedAds(){
        // Unlike loadInterstitial there is no guard on an existing ad, so every call sends a new
        // load request, and a successful one replaces the held ad.
        RewardedAd.load(this, "ADMOB_REWARDED_UNIT_ID",
                MyConfig.getAds(this), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("rewared","bad");
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        // Set on load so that closing the ad opens the editor with selectedCape,
                        // then clears the ad and loads the next one.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openSkinEdit();
                                mRewardedAd = null;
                                loadRewardedAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // As with no ad loaded, the editor opens; the ad is dropped and a
                                // new one requested.
                                openSkinEdit();
                                mRewardedAd = null;
                                loadRewardedAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        // Logged at error level under the same tag as the failure message, so both
                        // outcomes show in the same log filter.
                        Log.e("rewared","good");
                    }
                });
    }

    // cape setter

    public void setSelectedCape(String selectedCape) {
        // The value is read later by the no-argument openSkinEdit when a rewarded ad closes or
        // none is loaded, so it must be set before showRewardedAds is called.
        this.selectedCape = selectedCape;
    }
}
