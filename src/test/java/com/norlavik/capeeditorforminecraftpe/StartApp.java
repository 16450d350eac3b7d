package com.norlavik.capeeditorforminecraftpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's start command (see README): Robolectric does the host's part. It starts MyApp and the
 * launcher activity, MainActivity, and writes what the screen shows, dialogs included, to a PNG
 * (-Dscreen=file), the 3D box's surface included. As a user would, it can first tap views by id name, in the topmost window that
 * holds them (-Dtap=startEditor,...); it starts each activity the app asks for, and answers an
 * image pick with a file (-Dpick=file.png), as the system's picker does.
 * -Dpref.KEY=VALUE sets a setting (true/false, a whole number or a string) before the start.
 * Surefire leaves it out of the test run; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FrameTexture.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.createProviders();
        // Each -Dpref.KEY=VALUE is committed before MainActivity is built, so the activity reads
        // it from its first start.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("pref.")) {
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(
                        RuntimeEnvironment.getApplication()).edit();
                String value = System.getProperty(key);
                // Only the exact lowercase words true and false become booleans; "True" is kept as
                // a string.
                if (value.equals("true") || value.equals("false")) {
                    // substring(5) drops the "pref." prefix: "pref.sound" is stored as "sound".
                    prefs.putBoolean(key.substring(5), Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    prefs.putInt(key.substring(5), Integer.parseInt(value));
                } else {
                    prefs.putString(key.substring(5), value);
                }
                prefs.commit();
            }
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // An unset or empty property splits to one empty name, which is skipped, as are empty
        // names between commas.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            List<View> windows = Host.windows();
            // Walked from the end of the list; only the first view found is clicked, and a name
            // that matches no view clicks nothing.
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = windows.get(i).findViewById(id);
                if (view != null) {
                    view.performClick();
                    break;
                }
            }
            idle();
            ShadowActivity shadow = shadowOf(activity);
            // Only a pick or chooser request is answered, with the -Dpick file as its data; with
            // -Dpick unset, new File(null) throws.
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            if (forResult != null && (Intent.ACTION_PICK.equals(forResult.intent.getAction())
                    || Intent.ACTION_CHOOSER.equals(forResult.intent.getAction()))) {
                shadow.receiveResult(forResult.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(System.getProperty("pick")))));
                idle();
            }
            // An explicit start becomes the activity that later taps and the screenshot use; an
            // intent with no component is not started.
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                idle();
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Windows are drawn in list order, so each dialog dims everything drawn before it, earlier
        // dialogs included.
        for (View window : Host.windows()) {
            if (window != screen && window.getWidth() > 0) {
                // A dialog's window: dim what lies under it and centre it, as the system does.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                canvas.save();
                // At 360x640 dp and xhdpi the screen is 720x1280 px, so a dialog 600 px wide
                // starts at x = 60.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f,
                        (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            } else {
                window.draw(canvas);
                // Drawn after the window so the surface frames lie over the empty TextureViews;
                // dialog windows get no frames.
                drawTextures(window, canvas);
            }
        }
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }


    /** Software drawing leaves a TextureView empty: draw the frame its surface shows. */
    private static void drawTextures(View view, Canvas canvas) {
        // A hidden view's children are skipped too, even those that are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextureView) ((FrameTexture) Shadow.extract(view)).drawOn(canvas);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawTextures(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    /** Lets the main looper and the app's background threads run for about two seconds. */
    private static void idle() throws InterruptedException {
        // Eight rounds of 100 ms real sleep, for background threads, and 250 ms of looper time:
        // 0.8 s real, 2 s on the looper clock.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
