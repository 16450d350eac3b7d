/*
 * Drives MainActivity under Robolectric and checks what a user sees and what the app stores. The
 * screens covered are the first-launch palette and cached background, the age dialog and the ad
 * and consent settings it produces, starting the editor, picking a cape, the settings dialog and
 * preview skin, and reopening an editor that was left unsaved. setUp prepares providers, ads and
 * consent before each test builds its own activity. Pickers are answered by taking the recorded
 * intent-for-result from the ShadowActivity and feeding a PNG file Uri back through receiveResult.
 * Time passes only through idle, which advances the main looper's virtual clock.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerSimple;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteDb;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;
import com.norlavik.capeeditorforminecraftpe.utils.BitmapFromAssets;
import com.norlavik.capeeditorforminecraftpe.utils.ColorPickerDialogSimple;
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox;
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk;
import com.norlavik.capeeditorforminecraftpe.utils.SkinRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Native graphics mode makes bitmaps hold real pixels, so the getPixel and sameAs checks below
 * compare actual decoded image content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Providers are created before any activity is built, so whatever the manifest's providers
        // set up at start already exists when MainActivity starts.
        Host.createProviders();
        // Each test starts from an empty global ad configuration, so an age accepted in one test
        // cannot satisfy the rating and tag assertions of another.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // With the debug geography disabled, the consent SDK is not forced to any region;
        // ageRulesOutsideTheEeaAndAdBands overrides this with NOT_EEA before it builds its
        // activity.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
    }

    @Test
    public void firstLaunchStoresPaletteOnceAndCachesBg9() throws Exception {
        // The count is taken relative to what the store already holds, so the check is "exactly
        // one more", not "exactly one".
        long before = defaultPalettes();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(before + 1, defaultPalettes());
        assertTrue(MyApp.getSharedPreferences().getBoolean("first_palette", false));
        // The cached file is compared by centre colour, not sameAs, because it is a re-encoded
        // copy of the JPEG asset.
        assertSameBackground(BitmapFromAssets.getAssetImage(first.get(), "Images/bg9.jpg"), cached(first.get()));

        // A later launch stores no second palette and keeps the background the user chose.
        first.pause().stop().destroy();
        // Writing bg2 into the disk cache plays the part of a background the user chose earlier;
        // the second launch must keep it rather than restore bg9.
        SaveFileInToDisk.putBitmapInDiskCache(first.get(), BitmapFromAssets.getAssetImage(first.get(), "Images/bg2.jpg"));
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Still before + 1: the second launch adds no palette, which matches the first_palette
        // flag checked above.
        assertEquals(before + 1, defaultPalettes());
        assertSameBackground(BitmapFromAssets.getAssetImage(again, "Images/bg2.jpg"), cached(again));
    }

    @Test
    public void ageDialogChangesAgeRefusesThenAccepts() {
        // Robolectric otherwise runs frames of the gear's endless pulse ahead, moving its clock by seconds.
        ShadowChoreographer.setPaused(true);
        // The gear's pulse keeps frames coming, so the choreographer pause above must be set
        // before the activity is built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is not there after 400 ms of virtual time but is there after 600 ms, so it is
        // shown after a delay between those two values.
        idle(400);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("set_age"));
        idle(200);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("set_age");
        View view = dialog.requireView();
        SeekBar seekBar = view.findViewById(R.id.set_age_seek_bar);
        TextView ageText = view.findViewById(R.id.set_age_current_text);
        ImageView emoji = view.findViewById(R.id.set_age_image_emoji);
        // The seek bar runs 0..18, and the top value is shown as "18+" (see
        // ageRulesOutsideTheEeaAndAdBands).
        assertEquals(18, seekBar.getMax());

        // At progress 5 the label shows the plain number and the emoji is set_age_kid_old; tapping
        // the emoji moves the bar to 8 and switches to set_age_kid.
        seekBar.setProgress(5);
        assertEquals("5", ageText.getText().toString());
        assertEquals(R.drawable.set_age_kid_old, shadowOf(emoji.getDrawable()).getCreatedFromResId());
        emoji.performClick();
        assertEquals(8, seekBar.getProgress());
        assertEquals("8", ageText.getText().toString());
        assertEquals(R.drawable.set_age_kid, shadowOf(emoji.getDrawable()).getCreatedFromResId());

        // Age 0, then no agreement: the view shakes and the dialog stays.
        View done = view.findViewById(R.id.set_age_done_button);
        // Age 0 is refused: the done button starts an animation on the seek bar instead of closing
        // the dialog.
        seekBar.setProgress(0);
        done.performClick();
        assertNotNull(seekBar.getAnimation());
        // A valid age of 16 without the agree box ticked is refused too, this time by animating
        // the checkbox.
        seekBar.setProgress(16);
        done.performClick();
        View agree = view.findViewById(R.id.set_age_checkbox_agree);
        assertNotNull(agree.getAnimation());
        assertTrue(dialog.getDialog().isShowing());

        // Location EEA or unknown: the consent choice is asked for before accepting.
        agree.performClick();
        // Ticking agree reveals the consent card here, because the region is not NOT_EEA; done
        // with no choice made only animates the card.
        View gdprCard = view.findViewById(R.id.set_age_gdpr_card);
        assertEquals(View.VISIBLE, gdprCard.getVisibility());
        done.performClick();
        assertNotNull(gdprCard.getAnimation());
        assertTrue(dialog.getDialog().isShowing());
        // Choosing personalised ads and pressing done closes the dialog; the 100 ms idle lets the
        // dismissal and its follow-up work run.
        view.findViewById(R.id.set_age_personalized).performClick();
        done.performClick();
        idle(100);

        // Acceptance stores the age, clears age_dialog, sets consent to PERSONALIZED and, for 16,
        // gives rating MA with neither the under-age nor the child-directed tag; it also asks for
        // notification permission.
        assertEquals(16, MyApp.getSharedPreferences().getInt("current_age", 0));
        assertFalse(MyApp.getSharedPreferences().getBoolean("age_dialog", true));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("set_age"));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_MA, config.getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, config.getTagForUnderAgeOfConsent());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, config.getTagForChildDirectedTreatment());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A later launch skips the dialog and configures the ads from the stored age.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // The configuration was reset just above, so an MA rating after this launch can only come
        // from the stored age; 1000 ms is well past the 600 ms in which the dialog appeared
        // before.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        assertNull(later.getSupportFragmentManager().findFragmentByTag("set_age"));
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_MA, MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void ageRulesOutsideTheEeaAndAdBands() {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // The geography is set before the activity is built, so the dialog already reads NOT_EEA.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("set_age")).requireView();
        SeekBar seekBar = view.findViewById(R.id.set_age_seek_bar);
        TextView ageText = view.findViewById(R.id.set_age_current_text);
        // Progress 18 is labelled "18+". Tapping the emoji from 18 sets the bar to 0, whereas from
        // 5 it set it to 8.
        seekBar.setProgress(18);
        assertEquals("18+", ageText.getText().toString());
        view.findViewById(R.id.set_age_image_emoji).performClick();
        assertEquals(0, seekBar.getProgress());

        // Not in the EEA: no consent card; a child is tagged under age with non-personalised ads.
        seekBar.setProgress(14);
        // Outside the EEA the consent card stays GONE even at age 14.
        assertEquals(View.GONE, view.findViewById(R.id.set_age_gdpr_card).getVisibility());
        // Age 10 with agree ticked is accepted at once; the consent SDK is tagged under age with
        // NON_PERSONALIZED status, and ads get rating PG and the child-directed tag.
        seekBar.setProgress(10);
        view.findViewById(R.id.set_age_checkbox_agree).performClick();
        view.findViewById(R.id.set_age_done_button).performClick();
        assertTrue(consent.isTaggedForUnderAgeOfConsent());
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertBand(RequestConfiguration.MAX_AD_CONTENT_RATING_PG, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);

        // Calling acceptedAge directly checks the band edges: 3 gives G, 12 gives T, both
        // child-directed; 13 keeps T but drops child-directed, while the under-age-of-consent tag
        // is still TRUE.
        activity.acceptedAge(3);
        assertBand(RequestConfiguration.MAX_AD_CONTENT_RATING_G, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        activity.acceptedAge(12);
        assertBand(RequestConfiguration.MAX_AD_CONTENT_RATING_T, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        activity.acceptedAge(13);
        assertBand(RequestConfiguration.MAX_AD_CONTENT_RATING_T, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
    }

    @Test
    public void startEditorOpensEditorWithElytra() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.startEditor).performClick();
        // The click records an intent rather than starting anything; the extra holds the skin as
        // base64, which must decode to the elytra1.png asset pixel for pixel.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), started.getComponent().getClassName());
        Bitmap skin = Base64Util.decodeBase64WithoutSubString(started.getStringExtra("base64_skin"));
        assertTrue(skin.sameAs(BitmapFromAssets.getBitmapFromAsset(activity, "elytra1.png")));
        // Building the editor from that intent and finding it not finishing shows the editor
        // accepts the extra it was given.
        assertFalse(Robolectric.buildActivity(EditActivityNew.class, started).setup().get().isFinishing());
    }

    @Test
    public void selectCapeOpensEditorOnlyForCapeSizes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Each size goes through a full pick-and-return round: 22x17 and 64x32 open the editor,
        // 30x30 is refused.
        for (int[] size : new int[][]{{22, 17}, {64, 32}, {30, 30}}) {
            Bitmap picked = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            picked.eraseColor(Color.RED);
            activity.findViewById(R.id.selectCape).performClick();
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
            // The picked image reaches the app as a PNG file Uri in the result data, as a gallery
            // would return it.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(picked)));
            Intent started = shadow.getNextStartedActivity();
            // 30x30 is the only size here that must start nothing and show the "Error" toast.
            if (size[0] == 30) {
                assertNull(started);
                assertEquals("Error", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(EditActivityNew.class.getName(), started.getComponent().getClassName());
                // PNG is lossless, so the bitmap in the extra must match the picked one exactly.
                assertTrue(picked.sameAs(Base64Util.decodeBase64WithoutSubString(started.getStringExtra("base64_skin"))));
            }
        }
    }

    @Test
    public void settingsShowsBackgroundsAppliesAndCancels() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment settings = openSettings(activity);
        ViewPager pager = settings.requireView().findViewById(R.id.pager);
        // The background pager has 13 pages.
        assertEquals(13, pager.getAdapter().getCount());
        // Page 0 (tag tb0) shows whatever background is cached now; page 3 shows bg2.
        assertSameBackground(cached(activity), waitForImage(pager, "tb0"));
        pager.setCurrentItem(3);
        assertSameBackground(BitmapFromAssets.getAssetImage(activity, "Images/bg2.jpg"), waitForImage(pager, "tb3"));

        // With page 3 current, this button writes bg2 into the disk cache, closes the dialog and
        // shows "Saved".
        settings.requireView().findViewById(R.id.buttonAppleColorPick).performClick();
        idle(100);
        assertSameBackground(BitmapFromAssets.getAssetImage(activity, "Images/bg2.jpg"),
                cached(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("backgrounds_skins"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // A fresh settings dialog closed with cancelText also leaves no fragment tagged
        // backgrounds_skins.
        openSettings(activity).requireView().findViewById(R.id.cancelText).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("backgrounds_skins"));
    }

    @Test
    public void settingsGridColourPreviewSkinAndAge() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install has no preview_skin: the default skin's head is shown.
        DialogFragment settings = openSettings(activity);
        View view = settings.requireView();
        ImageView head = view.findViewById(R.id.preview_full_skin);
        // Without a stored preview_skin the head view still holds a bitmap, taken from the default
        // skin.
        assertNotNull(((BitmapDrawable) head.getDrawable()).getBitmap());

        // The switch flips border_enabled in the shared preferences to true.
        view.findViewById(R.id.switch1).performClick();
        assertTrue(MyApp.getSharedPreferences().getBoolean("border_enabled", false));

        view.findViewById(R.id.chooseColorBorder).performClick();
        ColorPickerDialogSimple picker = (ColorPickerDialogSimple) ShadowDialog.getLatestDialog();
        ColorPickerSimple swatches = Host.find(picker.getWindow().getDecorView(), ColorPickerSimple.class);
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(0).performClick(); // 0xFFC61F25
        // The colour is stored as "#" plus six hex digits; the alpha byte of 0xFFC61F25 is
        // dropped. Picking also closes the picker dialog.
        assertEquals("#C61F25", MyApp.getSharedPreferences().getString("border_key", null));
        assertFalse(picker.isShowing());

        // A 64x32 skin is converted to 64x64, stored, and its head drawn.
        Bitmap skin = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        skin.eraseColor(Color.BLUE);
        skin.setPixel(9, 9, Color.YELLOW);
        // A 64x32 skin is stored after SkinRender.convertSkin, and the head view shows
        // renderFrontHead of the stored image, not of the picked one.
        pickPreviewSkin(activity, head, skin);
        Bitmap stored = Base64Util.decodeBase64WithoutSubString(MyApp.getSharedPreferences().getString("preview_skin", null));
        assertTrue(SkinRender.convertSkin(skin).sameAs(stored));
        assertTrue(SkinRender.renderFrontHead(stored).sameAs(((BitmapDrawable) head.getDrawable()).getBitmap()));

        // The age dialog opened from settings lives in the settings fragment's child fragment
        // manager, not the activity's.
        view.findViewById(R.id.conset_rules).performClick();
        idle(100);
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("set_age"));
    }

    @Test
    public void previewSkinTakesOnlySkinSizes() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView head = openSettings(activity).requireView().findViewById(R.id.preview_full_skin);
        Bitmap hd = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        hd.eraseColor(Color.GREEN);
        // A 128x128 skin is accepted and stored unchanged.
        pickPreviewSkin(activity, head, hd);
        String stored = MyApp.getSharedPreferences().getString("preview_skin", null);
        assertTrue(hd.sameAs(Base64Util.decodeBase64WithoutSubString(stored)));
        // Reading (128, 128) works only if the shown bitmap is wider and taller than 128, so the
        // head view holds a rendering larger than the picked image.
        assertEquals(Color.GREEN, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(128, 128));

        // A 64x48 image is refused with the "Error" toast, and the earlier stored value is left as
        // it was.
        pickPreviewSkin(activity, head, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, MyApp.getSharedPreferences().getString("preview_skin", null));
    }

    @Test
    public void comingBackAfterLeavingEditorUnsavedReopensIt() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.startEditor).performClick();
        Intent toEditor = shadowOf(main.get()).getNextStartedActivity();
        // The main activity is paused and stopped, as when the editor covers it.
        main.pause().stop();
        // The editor is built and torn down without saving, after which saved_bitmap must hold a
        // value.
        Robolectric.buildActivity(EditActivityNew.class, toEditor).setup().pause().stop().destroy();
        String saved = MyApp.getSharedPreferences().getString("saved_bitmap", null);
        assertNotNull(saved);

        // Coming back restarts the editor with saved_bitmap as its base64_skin and clears
        // exit_without_save.
        main.restart().start().resume();
        Intent reopened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), reopened.getComponent().getClassName());
        assertEquals(saved, reopened.getStringExtra("base64_skin"));
        assertFalse(MyApp.getSharedPreferences().getBoolean("exit_without_save", true));
        // Because the flag was cleared, a second pause and resume starts nothing.
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    private static long defaultPalettes() {
        String name = RuntimeEnvironment.getApplication().getString(R.string.default_palette);
        // Counts every stored palette whose name equals the localized default_palette string.
        return ObjectBox.get().boxFor(PaletteDb.class).getAll().stream().filter(p -> name.equals(p.getName())).count();
    }

    private static Bitmap cached(Context context) throws Exception {
        // Decodes the cache file itself rather than going through the app, so it shows what was
        // really written to disk.
        try (FileInputStream in = new FileInputStream(SaveFileInToDisk.getFile(context))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static DialogFragment openSettings(MainActivity activity) {
        activity.findViewById(R.id.settings).performClick();
        // The 100 ms idle lets the dialog fragment transaction commit; the result is null if no
        // fragment tagged backgrounds_skins was added.
        idle(100);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("backgrounds_skins");
    }

    private static void pickPreviewSkin(MainActivity activity, ImageView head, Bitmap skin) throws Exception {
        head.performClick();
        // A tap on the head starts a chooser with request code 2. The for-result queue gives the
        // intent to answer, and the plain queue is drained of the chooser intent so later reads
        // see only new starts.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(skin)));
        idle(100);
    }

    private static Uri png(Bitmap bitmap) throws Exception {
        // The file goes in the app's cache directory, so the app can open the returned file Uri;
        // the quality argument does not apply to PNG.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Waits for Picasso, which loads on its own threads, to put the pager page's image in place. */
    private static Bitmap waitForImage(ViewPager pager, String tag) throws InterruptedException {
        // Up to 100 rounds of 50 ms real sleep plus 50 ms of virtual time, about 5 s of wall time
        // in all. The sleep lets Picasso's own threads decode, and the idle runs the main-thread
        // step that sets the drawable.
        for (int i = 0; i < 100; i++) {
            ImageView image = pager.findViewWithTag(tag);
            Drawable drawable = image == null ? null : image.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Thread.sleep(50);
            idle(50);
        }
        throw new AssertionError("page " + tag + " shows no image");
    }

    /** Backgrounds match when their centres have the same colour (JPEG may shift it a little). */
    private static void assertSameBackground(Bitmap expected, Bitmap actual) {
        // Only the centre pixel is compared, and alpha is ignored.
        int a = expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2);
        int b = actual.getPixel(actual.getWidth() / 2, actual.getHeight() / 2);
        // The sum of the channel differences must stay under 24; for example, red, green and blue
        // off by 7, 8 and 8 gives 23 and passes.
        int diff = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
        assertTrue(String.format("#%08X vs #%08X", a, b), diff < 24);
    }

    private static void assertBand(String rating, int childDirected) {
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals(rating, config.getMaxAdContentRating());
        assertEquals(childDirected, config.getTagForChildDirectedTreatment());
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock and runs every task due within it; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
