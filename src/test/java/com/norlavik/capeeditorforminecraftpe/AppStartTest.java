/*
 * Starts the app the way the launcher does and checks the first screen and what that first start
 * stores. The launch intent comes from the package manager, so the test also proves that the main
 * activity is the one the manifest exposes to the launcher. After setup, the three start buttons
 * must be shown, a default palette must be in the ObjectBox store, and the "first_palette"
 * preference must be set.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteDb;
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenAndStoresDefaultPalette() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        for (int id : new int[]{R.id.startEditor, R.id.selectCape, R.id.moreCapes}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        List<PaletteDb> palettes = ObjectBox.get().boxFor(PaletteDb.class).getAll();
        // Checks the last palette getAll returns rather than requiring the box to hold exactly
        // one.
        PaletteDb stored = palettes.get(palettes.size() - 1);
        assertEquals(activity.getString(R.string.default_palette), stored.getName());
        assertEquals(30, stored.colors.size());
        // The false default makes a missing key fail the test, so the flag must have been written
        // as true.
        assertTrue(MyApp.getSharedPreferences().getBoolean("first_palette", false));
    }
}
