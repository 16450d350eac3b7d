package com.norlavik.capeeditorforminecraftpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start command (see README): Robolectric does the host's part. It starts MyApp and the
 * launcher activity, MainActivity, optionally taps views by id name (-Dtap=startEditor,...), starts
 * each activity the app asks for, and writes what the screen shows to a PNG (-Dscreen=file).
 * -Dpref.KEY=VALUE sets a string in the app's default preferences before the start.
 * Surefire leaves it out of the test run; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("pref.")) {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .edit().putString(key.substring(5), System.getProperty(key)).commit();
            }
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            View view = activity.getWindow().getDecorView().findViewById(
                    activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            view.performClick();
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                idle();
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }

    /** Lets the main looper and the app's background threads run for about two seconds. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
