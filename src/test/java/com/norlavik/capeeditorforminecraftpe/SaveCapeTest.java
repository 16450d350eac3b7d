/*
 * Saves the painted cape through the editor's save dialog, both ad callbacks and direct calls,
 * then checks the PNG that reaches the gallery. A ContentProvider registered under
 * MediaStore.AUTHORITY keeps each inserted entry as a file under external storage. Through that
 * provider the app's save inserts an entry, writes the image through openFile, and then updates
 * the entry. awaitSaved waits for the DownloadBitmapToGallery done notification, then checks the
 * entry's pending flag, its folder, its file name and its pixels. The save runs on background
 * threads, so the idle helpers sleep in real time as well as advancing the main looper.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.activities.RewardedAdCallback;
import com.norlavik.capeeditorforminecraftpe.activities.YandexRewardedAdListener;
import com.norlavik.capeeditorforminecraftpe.jobs.DownloadBitmapToGallery;
import com.norlavik.capeeditorforminecraftpe.skineditornew.Sides;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Saving the cape from the editor's save dialog into Pictures/"Capes for Minecraft (Example)". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveCapeTest {

    /** The system's MediaStore for images, which Robolectric lacks: each entry is a file under external storage. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Index-aligned with entries; an entry's index is the id in the Uri insert returns.
         */
        final List<File> files = new ArrayList<>();
        final List<ContentValues> entries = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH is taken under the external storage root, and the folder is made so
            // the later openFile can create the file.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            files.add(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // Copies the values so later changes by the caller cannot reach the stored entry.
            entries.add(new ContentValues(values));
            // The first insert returns id 0, the second id 1, and so on.
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the new values into the entry, which is how IS_PENDING reaches 0 once the
            // image is written.
            entries.get((int) ContentUris.parseId(uri)).putAll(values);
            return 1;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode decides whether the file is created or truncated, e.g. "w" creates it on
            // the first write.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Only insert, update and openFile are used by the save path checked here; the rest return
         * fixed values.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /**
     * An opaque colour; openEditor first checks that pixel (1,1) does not hold it yet.
     */
    private static final int PAINT = 0xFF12AB34;
    private MediaStoreImages mediaStore;

    @Before
    public void setUp() throws Exception {
        // WorkManager and androidx.startup keep their instance in statics, which outlive the test's
        // application; a fresh process would start without them.
        for (String[] field : new String[][]{{"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}, {"androidx.startup.AppInitializer", "sInstance"}}) {
            // A class or field that cannot be found throws here and fails the setup before any
            // test runs.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Host.createProviders();
        // Registered before any activity starts, so the app's first gallery insert already reaches
        // this provider.
        mediaStore = Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    @Test
    public void fullSavesTheWholeEditedPicture() throws Exception {
        EditActivityNew editor = openEditor();
        Bitmap edited = editor.getViewModel().getMainBitmap().getValue();
        saveFromDialog(editor, "MyCape", R.id.selector_full_cape);

        // The first save in a test is entry 0.
        Bitmap saved = awaitSaved(0, "MyCape");
        // A full save keeps the whole 64 by 32 picture.
        assertSamePixels(edited, 64, 32, saved);
        // The done notification opens the saved image.
        Notification done = shadowOf((NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(DownloadBitmapToGallery.NOTIFICATION_ID);
        // The saved intent is the one the notification's PendingIntent will start.
        Intent view = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Id 0, the one the provider gave the first insert, under the primary external volume's
        // images Uri.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 0), view.getData());
    }

    @Test
    @Config(qualifiers = "ru")
    public void onlyCapeSavesTheCapePartThroughTheYandexPath() throws Exception {
        EditActivityNew editor = openEditor();
        // The ru qualifier makes MyApp report a Russian locale, which sends this save down the
        // Yandex ad path.
        assertTrue(MyApp.getCheckRus());
        Bitmap edited = editor.getViewModel().getMainBitmap().getValue();
        saveFromDialog(editor, "Плащ", R.id.selector_only_cape);

        // Only the cape part is kept: the top-left 22 by 17 pixels of the edited picture.
        assertSamePixels(edited, 22, 17, awaitSaved(0, "Плащ"));
    }

    @Test
    public void emptyNameShakesTheFieldAndSavesNothing() throws Exception {
        EditActivityNew editor = openEditor();
        editor.findViewById(R.id.save).performClick();
        idle(1);
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("download_cape");
        dialog.getDialog().findViewById(R.id.button_download_cape).performClick();
        // The shake is an animation set on the name field.
        assertNotNull(dialog.getDialog().findViewById(R.id.download_cape_edittext).getAnimation());
        // Gives a save that should not have started two seconds to show up.
        idle(2000);

        assertTrue(dialog.getDialog().isShowing());
        assertTrue(mediaStore.files.isEmpty());
        assertNull(shadowOf((NotificationManager) editor.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(DownloadBitmapToGallery.NOTIFICATION_ID));
    }

    @Test
    public void afterAWatchedAdEachAdSdkSavesOnlyTheChosenPicture() throws Exception {
        EditActivityNew editor = openEditor();
        Bitmap edited = editor.getViewModel().getMainBitmap().getValue();
        // As showRewardedYandexAds leaves it before the ad shows; the SDK then rewards and dismisses.
        editor.setMCurrentName("Watched");
        editor.setDownloadFull(false);
        YandexRewardedAdListener yandex = new YandexRewardedAdListener(editor);
        // A reward followed by dismissal is the order in which the listener is expected to start
        // the save.
        yandex.onRewarded(() -> 1);
        yandex.onAdDismissed();
        assertSamePixels(edited, 22, 17, awaitSaved(0, "Watched"));
        // Waits again so a second save started by the same callbacks would show up in the count.
        idle(1500);
        assertEquals(1, mediaStore.files.size());

        editor.setDownloadFull(true);
        // The rewarded flag is set by hand, as the ad SDK is not run here.
        editor.setMStatusRewarded(true);
        editor.setMCurrentName("WatchedFull");
        new RewardedAdCallback(editor).onAdDismissedFullScreenContent();
        assertSamePixels(edited, 64, 32, awaitSaved(1, "WatchedFull"));
        idle(1500);
        assertEquals(2, mediaStore.files.size());
    }

    @Test
    public void twoQuickSavesEachKeepTheirOwnPicture() throws Exception {
        EditActivityNew editor = openEditor();
        Bitmap edited = editor.getViewModel().getMainBitmap().getValue();
        // Two saves, as the save dialog starts them with no ad loaded, before the first worker runs.
        editor.downloadCape("Part");
        Thread.sleep(2); // a user's two taps never share a millisecond, the saves' timestamp
        editor.downloadFullCape("Whole");

        // Both saves are done only when both entries exist and both have IS_PENDING at 0.
        assertTrue(idle(() -> mediaStore.entries.size() == 2 && mediaStore.entries.stream()
                .allMatch(e -> Integer.valueOf(0).equals(e.getAsInteger(MediaStore.MediaColumns.IS_PENDING))), 20000));
        for (File file : mediaStore.files) {
            // A file name starts with the name it was saved under, so each file is checked against
            // its own size.
            boolean part = file.getName().startsWith("Part_");
            assertSamePixels(edited, part ? 22 : 64, part ? 17 : 32, BitmapFactory.decodeFile(file.getPath()));
        }
    }

    /** From the main screen's "start editor" button, as a user opens it, and with one pixel painted. */
    private EditActivityNew openEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startEditor).performClick();
        // idle(1) makes one round of about 50 ms, then a final idle.
        idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        EditActivityNew editor = Robolectric.buildActivity(EditActivityNew.class, next).setup().get();
        // Waits for the view model to report its loads, up to 10 seconds.
        assertTrue(idle(() -> editor.getViewModel().getCurrentLoads(), 10000));
        // One stroke on the front face, as a tap on the 3D view hands it to the view model.
        Bitmap before = editor.getViewModel().getMainBitmap().getValue();
        editor.getViewModel().setColor(PAINT);
        // Paints face FRONT, index 0, with PAINT, as a tap on the 3D view would.
        editor.getViewModel().paintingSkin(Sides.FRONT, 0);
        // Paint replaces the bitmap object, so a reference comparison shows the stroke has landed.
        assertTrue(idle(() -> editor.getViewModel().getMainBitmap().getValue() != before, 5000));
        // Pixel (1,1) lies in the painted region; checking it changed makes any save of an older
        // bitmap fail the pixel checks.
        assertTrue(before.getPixel(1, 1) != PAINT && editor.getViewModel().getMainBitmap().getValue().getPixel(1, 1) == PAINT);
        return editor;
    }

    private void saveFromDialog(EditActivityNew editor, String name, int choice) throws Exception {
        editor.findViewById(R.id.save).performClick();
        idle(1);
        View dialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("download_cape"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.download_cape_edittext)).setText(name);
        dialog.findViewById(choice).performClick();
        // Returns at once; callers wait for the save themselves.
        dialog.findViewById(R.id.button_download_cape).performClick();
    }

    /** Waits for the worker's done notification for name; checks gallery entry `index` and returns its image. */
    private Bitmap awaitSaved(int index, String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The done notification's title is the downloaded text, a space, then the name.
        String title = app.getString(R.string.notify_skin_downloaded) + " " + name;
        assertTrue("saved", idle(() -> {
            Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(DownloadBitmapToGallery.NOTIFICATION_ID);
            return done != null && title.equals(String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }, 20000));
        // Pending 0 means the app finished writing before it updated the entry.
        assertEquals(Integer.valueOf(0), mediaStore.entries.get(index).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        File file = mediaStore.files.get(index);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/Capes for Minecraft (Example)"),
                file.getParentFile());
        // A name, an underscore, then 8, 6 and 3 digits separated by underscores, and .png.
        assertTrue(file.getName(), file.getName().matches(name + "_\\d{8}_\\d{6}_\\d{3}\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // decodeFile returns null for a missing or unreadable file.
        assertNotNull(saved);
        return saved;
    }

    private static void assertSamePixels(Bitmap edited, int width, int height, Bitmap saved) {
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // Compares only the top-left width by height of the edited picture, row stride width, with
        // the whole saved image.
        int[] expected = new int[width * height];
        int[] actual = new int[width * height];
        edited.getPixels(expected, 0, width, 0, 0, width, height);
        saved.getPixels(actual, 0, width, 0, 0, width, height);
        for (int i = 0; i < expected.length; i++) {
            // The index is turned back to x,y, e.g. i = 70 at width 64 gives pixel 6,1.
            assertEquals("pixel " + (i % width) + "," + (i / width), expected[i], actual[i]);
        }
    }

    /** Lets the main looper and the background threads (executor, WorkManager) run until done holds, or about ms have passed. */
    private static boolean idle(BooleanSupplier done, long ms) throws InterruptedException {
        // Only the 50 ms sleeps count toward ms, so 20000 allows at most 400 rounds; each round
        // also advances the looper by 100 ms.
        for (long waited = 0; waited < ms && !done.getAsBoolean(); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Runs anything already due, then checks once more, so a condition met on the last round
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    private static void idle(long ms) throws InterruptedException {
        // The condition never holds, so this runs every round: 2000 ms gives 40 rounds.
        idle(() -> false, ms);
    }
}
