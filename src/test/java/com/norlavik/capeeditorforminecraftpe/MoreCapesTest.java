/*
 * Drives the "more capes" dialog against a local HTTP server that serves PNG capes from a
 * temporary folder. Setup writes one solid 64x32 cape for each listed id, starts CapeServer on a
 * free port, saves that address as cape_host and only then builds MainActivity. colour(id) gives
 * each id a distinct colour, so a pixel read from a slot shows which cape arrived there. Downloads
 * run off the main thread, so the waits mix real sleeps with idling of the main looper.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.fragments.ContainerMoreCapes;
import com.norlavik.capeeditorforminecraftpe.fragments.FullMoreCapeFragment;
import com.norlavik.capeeditorforminecraftpe.network.BitmapFromSite;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import capeserver.CapeServer;

/** "More capes": pages of capes from the cape server (its stand-in), the 3D preview and Edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreCapesTest {
    /**
     * Slot i of page n shows id 8n + i: page 1 slot 1 is id 9, and page 27 slot 7 is id 223.
     */
    private static final int[] SLOTS = {R.id.skin1, R.id.skin2, R.id.skin3, R.id.skin4,
            R.id.skin5, R.id.skin6, R.id.skin7, R.id.skin8};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void startCapeServer() throws Exception {
        // Page 0 lacks id 3 (the server answers 404); page 1 has only id 9, the last page id 223.
        for (int id : new int[]{0, 1, 2, 4, 5, 6, 7, 9, 223}) {
            BufferedImage cape = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) cape.setRGB(x, y, colour(id));
            ImageIO.write(cape, "png", new File(folder.getRoot(), id + ".png"));
        }
        // Port 0 makes the server take any free port, and the real port is read back for the
        // preference.
        server = CapeServer.start(folder.getRoot(), 0);
        // commit writes at once, so the activity built on the next line already sees the local
        // host.
        MyApp.getSharedPreferences().edit()
                .putString("cape_host", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopCapeServer() {
        server.stop(0);
    }

    @Test
    public void pagesShowTheirCapesAsTheyArriveAndTheLastPageIsKept() {
        ContainerMoreCapes container = openMoreCapes();
        TextView label = container.getView().findViewById(R.id.pageCount);
        ViewPager pager = container.getView().findViewById(R.id.chooseSkinPager);
        // 28 pages of 8 slots cover ids 0..223.
        assertEquals(28, pager.getAdapter().getCount());
        assertEquals("Page 0", label.getText().toString());
        Fragment page = page(container, 0);
        for (int i = 0; i < 8; i++) {
            if (i != 3) assertEquals(colour(i), shownColour(awaitCape(page, i)));
        }
        // The slot for the missing id 3 gets no click listener and does not show id 3's colour.
        ImageView missing = page.getView().findViewById(SLOTS[3]);
        assertFalse(missing.hasOnClickListeners());
        assertNotEquals(colour(3), shownColour(missing));

        // Left on page 0 stays on page 0; right moves to page 1 and saves 1 as save_page_skins.
        container.getView().findViewById(R.id.leftMoreSkins).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        container.getView().findViewById(R.id.rightMoreSkins).performClick();
        idle();
        assertEquals("Page 1", label.getText().toString());
        assertEquals(1, MyApp.getSharedPreferences().getInt("save_page_skins", -1));
        assertEquals(colour(9), shownColour(awaitCape(page(container, 1), 1)));

        // Reopened, the dialog returns to the kept page; the last one holds ids 216..223.
        MyApp.getSharedPreferences().edit().putInt("save_page_skins", 27).commit();
        container.dismiss();
        container = openMoreCapes();
        label = container.getView().findViewById(R.id.pageCount);
        assertEquals("Page 27", label.getText().toString());
        assertEquals(colour(223), shownColour(awaitCape(page(container, 27), 7)));
        // Right on page 27 leaves the label unchanged, so the last page is the limit.
        container.getView().findViewById(R.id.rightMoreSkins).performClick();
        idle();
        assertEquals("Page 27", label.getText().toString());
    }

    @Test
    public void tappedCapeOpensThe3dPreviewWhoseEditOpensTheEditor() {
        Fragment page = page(openMoreCapes(), 0);
        awaitCape(page, 0).performClick();
        idle();
        // Tapping slot 0 adds a child fragment tagged skin1 to the page.
        FullMoreCapeFragment full = (FullMoreCapeFragment) page.getChildFragmentManager().findFragmentByTag("skin1");
        WebView web = (WebView) ((ViewGroup) full.getView().findViewById(R.id.capeR)).getChildAt(0);
        assertEquals("file:///android_asset/preview/index.html", shadowOf(web).getLastLoadedUrl());
        View edit = full.getView().findViewById(R.id.buttonEdit);
        // Edit stays hidden until the page has finished loading.
        assertFalse(edit.isShown());

        // The page has loaded: the script puts the built-in skin and the tapped cape on the player.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("new skinview3d.WalkingAnimation()"));
        Bitmap skin = Base64Util.decodeBase64WithoutSubString(data(script, "skinViewer.loadSkin("));
        assertEquals(64, skin.getWidth());
        assertEquals(64, skin.getHeight());
        String cape = data(script, "skinViewer.loadCape(");
        // The loaded cape is id 0's image, so its pixel (5, 5) is colour(0).
        assertEquals(colour(0), Base64Util.decodeBase64WithoutSubString(cape).getPixel(5, 5));
        assertTrue(edit.isShown());
        // A chosen preview skin replaces the built-in one.
        MyApp.getSharedPreferences().edit().putString("preview_skin", "U0tJTg==").commit();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/preview/index.html");
        assertEquals("U0tJTg==", data(shadowOf(web).getLastLoadedUrl(), "skinViewer.loadSkin("));

        // The elytra switch swaps cape and elytra.
        full.getView().findViewById(R.id.preview_switch_cube).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(
                "loadCape('data:image/png;base64," + cape + "', { backEquipment: \"elytra\" });"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("new skinview3d.FlyingAnimation()"));
        full.getView().findViewById(R.id.preview_switch_cube).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("loadCape('data:image/png;base64," + cape + "');"));

        // Edit: no rewarded ad from the stand-ins, so the editor opens at once with the cape.
        edit.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals(cape, started.getStringExtra("base64_skin"));
        // Closing: no interstitial has loaded, so the preview just closes.
        full.getView().findViewById(R.id.close_full).performClick();
        idle();
        assertNull(page.getChildFragmentManager().findFragmentByTag("skin1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMissingCapeReachesItsLoaderAsNull() {
        // As a page's slot asks for id 3, which the server lacks (404).
        boolean[] told = {false};
        // The callback records whether the loader handed it null for id 3; the load finishes on
        // another thread, so the flag is polled.
        new BitmapFromSite(3, cape -> told[0] = cape == null);
        await(() -> told[0]);
    }

    private ContainerMoreCapes openMoreCapes() {
        activity.findViewById(R.id.moreCapes).performClick();
        idle();
        return (ContainerMoreCapes) activity.getSupportFragmentManager().findFragmentByTag("more_capes");
    }

    /** The pager's page fragment for a page number, once the pager has made it. */
    private static Fragment page(ContainerMoreCapes container, int number) {
        // The one-element array lets the lambda hand its result out. A page fragment counts only
        // once it is made and has a view, because the pager creates pages lazily.
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : container.getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("arg_page_capes") == number && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The slot's view once its cape has arrived (a loaded cape can be tapped). */
    private static ImageView awaitCape(Fragment page, int slot) {
        ImageView view = page.getView().findViewById(SLOTS[slot]);
        // Having a click listener means the slot's cape has arrived.
        await(view::hasOnClickListeners);
        return view;
    }

    private static int shownColour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** The base64 data of a data URL handed to the call that starts at {@code call}. */
    private static String data(String script, String call) {
        // For a script such as "f('data:image/png;base64,ABC')" with call "f(", start lands just
        // after the comma and the result runs to the next quote, giving "ABC".
        int start = script.indexOf(call + "'data:image/png;base64,") + call.length() + "'data:image/png;base64,".length();
        return script.substring(start, script.indexOf('\'', start));
    }

    private static int colour(int id) {
        // Red is the id, green is fixed at 120, and blue is 200 - id / 2 with integer division: id
        // 223 gives rgb(223, 120, 89), id 0 gives rgb(0, 120, 200).
        return Color.rgb(id, 120, 200 - id / 2);
    }

    private static void await(BooleanSupplier condition) {
        // Polls at most 200 times with a 50 ms sleep and a looper idle each time, about 10 s in
        // all; the final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // One virtual second runs every main-thread task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
