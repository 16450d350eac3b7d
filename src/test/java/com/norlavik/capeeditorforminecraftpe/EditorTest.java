/*
 * Drives the cape editor through its screens as a user would, using Robolectric with native
 * graphics and the FrameTexture shadow that records what each TextureView renders. openEditor goes
 * from the main screen to the editor and waits until the box is drawn. The tests then send touches
 * to the face polygons that the view model reports, and check the cape bitmap in the view model,
 * the rendered frame, the preferences and the dialogs. Painting, rendering and saving run partly
 * on the app's own threads, so checks on their results go through waitFor, which advances the
 * looper and also sleeps in real time. The helpers share the controllers, the activity and the
 * view model set by openEditor, so every test calls it first.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.fragments.RateDialog;
import com.norlavik.capeeditorforminecraftpe.fragments.SplashFragment;
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeSurfaceView;
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeSurfaceViewElytra;
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeViewModel;
import com.norlavik.capeeditorforminecraftpe.skineditornew.Polygon;
import com.norlavik.capeeditorforminecraftpe.skineditornew.Sides;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = FrameTexture.class)
public class EditorTest {

    /**
     * Set by SplashWatch and read after openEditor; it stays true once the splash dialog has been
     * seen showing.
     */
    private boolean splashShown;

    /** Notes whether the editor's splash dialog came on screen. */
    private class SplashWatch extends FragmentManager.FragmentLifecycleCallbacks
            implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Fragment callbacks are per FragmentManager, so they are registered on each editor
            // activity as it is created, before its splash fragment starts.
            if (activity instanceof EditActivityNew) {
                ((EditActivityNew) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, false);
            }
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            // The OR keeps an earlier sighting when a later start finds the dialog hidden;
            // requireDialog throws if the fragment has no dialog.
            if (f instanceof SplashFragment) splashShown |= ((SplashFragment) f).requireDialog().isShowing();
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    private ActivityController<MainActivity> main;
    private ActivityController<EditActivityNew> editor;
    private EditActivityNew act;
    private CubeViewModel vm;

    /**
     * The editor is null when a test fails before openEditor has built it.
     */
    @After
    public void stopDrawing() {
        // The boxes' draw threads spin until a view stops rendering.
        if (editor != null) editor.pause().stop();
    }

    @Test
    public void openingShowsSplashThenTheCapeOnTheBoxOverTheCachedBackground() throws Exception {
        openEditor();
        assertTrue(splashShown);
        waitFor("splash gone", () -> act.getSupportFragmentManager().findFragmentByTag("splash_framgment") == null);

        Bitmap cached;
        // The background file the editor reads is decoded here, so its width and one pixel can be
        // compared with the image bgView actually shows.
        try (FileInputStream in = new FileInputStream(SaveFileInToDisk.getFile(act))) {
            cached = BitmapFactory.decodeStream(in);
        }
        Bitmap shown = ((BitmapDrawable) act.bgView.getDrawable()).getBitmap();
        assertEquals(cached.getWidth(), shown.getWidth());
        assertEquals(cached.getPixel(10, 10), shown.getPixel(10, 10));

        assertEquals(R.id.container_texture, ((View) act.cubeView.getParent()).getId());
        assertTrue(act.cubeView.isShown());
        assertEquals(View.GONE, act.cubeViewElytra.getVisibility());
        // The cape's front, as the texture holds it, and the box leaves the background visible.
        PointF front = center(Sides.FRONT);
        // The middle of the front face, from the vertex average, must show the cape colour, while
        // (5, 5), in a corner away from the box, must be fully transparent.
        assertEquals(CAPE, frame(act.cubeView).pixel((int) front.x, (int) front.y));
        assertEquals(0, frame(act.cubeView).pixel(5, 5));

        // Without a saved background the default one shows.
        assertTrue(SaveFileInToDisk.getFile(act).delete());
        // With the file gone, recreating the activity reloads the background, so bgView has no
        // image and keeps its gradient.
        editor.recreate();
        act = editor.get();
        assertNull(act.bgView.getDrawable());
        assertTrue(act.bgView.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void penPaintsTouchedPixelsEraseClearsThemPickTakesAColour() throws Exception {
        openEditor();
        Bitmap before = bitmap();
        // across(FRONT, 0) runs along the diagonal toward vertex 0, so the pen colour ends up on a
        // line of texture pixels, all of which must fall inside the x 1..10, y 1..16 range.
        drag(act.cubeView, across(Sides.FRONT, 0));
        List<Point> painted = changed(before, bitmap());
        assertTrue(painted.size() >= 3);
        for (Point p : painted) {
            assertTrue(p.toString(), p.x >= 1 && p.x <= 10 && p.y >= 1 && p.y <= 16);
            assertEquals(Color.RED, bitmap().getPixel(p.x, p.y));
        }
        waitFor("red cells on the box", () -> frame(act.cubeView).count(Color.RED) > 0);

        // The same path with the eraser must turn exactly those pixels back to transparent.
        act.erase.performClick();
        drag(act.cubeView, across(Sides.FRONT, 0));
        for (Point p : painted) assertEquals(Color.TRANSPARENT, bitmap().getPixel(p.x, p.y));
        waitFor("red cells gone", () -> frame(act.cubeView).count(Color.RED) == 0);

        act.pick.performClick();
        // Index 0 of the other diagonal (t = -0.6, away from vertex 1) lies off the erased line,
        // so the pick reads the cape colour there.
        tap(act.cubeView, across(Sides.FRONT, 1)[0]);
        assertEquals(CAPE, (int) vm.getCurrentColor().getValue());
        assertEquals(CAPE, ((ColorDrawable) act.currentColor.getBackground()).getColor());
        assertEquals(List.of(CAPE), vm.getListColors());
        assertTrue(act.mColorHistory.isShown());
        // An erased (transparent) pixel gives no colour to the history.
        tap(act.cubeView, across(Sides.FRONT, 0)[2]);
        assertEquals(CAPE, ((ColorDrawable) act.currentColor.getBackground()).getColor());
        assertEquals(1, vm.getListColors().size());
    }

    @Test
    public void colourDialogSetsTheColourAndTheHistoryBarSelectsRemovesClears() throws Exception {
        openEditor();
        setColourInDialog("00FF00");
        setColourInDialog("0000FF");
        assertEquals(Color.BLUE, (int) vm.getCurrentColor().getValue());
        // The history keeps colours in the order they were accepted.
        assertEquals(List.of(Color.GREEN, Color.BLUE), vm.getListColors());

        RecyclerView bar = act.findViewById(R.id.colorItems);
        // Lets the RecyclerView lay out so that the view holders for positions 0 and 1 exist.
        idle(100);
        View green = bar.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rd);
        green.performClick();
        // Allows time for the swatch animation, after which the swatch must be back at its layout
        // position within 1 px.
        idle(1000);
        assertEquals(View.VISIBLE, green.getVisibility());
        assertEquals(Color.GREEN, (int) vm.getCurrentColor().getValue());
        assertEquals(Color.GREEN, ((ColorDrawable) act.currentColor.getBackground()).getColor());
        // The swatch flies back to its own place.
        assertEquals(act.currentColor.getLeft(), act.currentColor.getX(), 1);
        assertEquals(act.currentColor.getTop(), act.currentColor.getY(), 1);

        // A long click on the blue entry, answered with the positive button, removes only that
        // colour from the list and from the adapter.
        bar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rd).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(Color.GREEN), vm.getListColors());
        assertEquals(1, bar.getAdapter().getItemCount());

        act.findViewById(R.id.clear_palette_colors).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(vm.getListColors().isEmpty());
        assertEquals(View.INVISIBLE, act.mColorHistory.getVisibility());
    }

    @Test
    public void undoRestoresTheLastPixelAndHoldingRepeats() throws Exception {
        openEditor();
        Bitmap original = bitmap();
        drag(act.cubeView, across(Sides.FRONT, 0));
        int painted = changed(original, bitmap()).size();
        TextView counter = act.findViewById(R.id.countBackward);
        // The counter starts at the number of changed pixels, so each painted pixel counts as one
        // undo step.
        waitFor("counter", () -> counter.getText().toString().equals(String.valueOf(painted)));

        View back = act.findViewById(R.id.back);
        back.performClick();
        idle(100);
        assertEquals(painted - 1, changed(original, bitmap()).size());
        assertEquals(String.valueOf(painted - 1), counter.getText().toString());
        // Pixel (0, 0) lies outside the painted region, so it must be unchanged after the undo.
        assertEquals(original.getPixel(0, 0), bitmap().getPixel(0, 0));

        // Holding the button for 3 s of looper time repeats the undo until every pixel is back and
        // the counter reads 0.
        touch(back, MotionEvent.ACTION_DOWN, new PointF(5, 5));
        idle(3000);
        touch(back, MotionEvent.ACTION_UP, new PointF(5, 5));
        idle(100);
        assertTrue(bitmap().sameAs(original));
        assertEquals("0", counter.getText().toString());
    }

    @Test
    public void dragOffTheModelRotatesPinchZoomsWithinLimitsLockStopsStartposResets() throws Exception {
        openEditor();
        CubeSurfaceView cube = act.cubeView;
        // (5, 5) lies on no face, so a drag starting there rotates the box instead of painting.
        assertEquals(Sides.EMPTY, vm.getCurrentSide(new PointF(5, 5)));
        // A 100 px horizontal drag must leave theta at 80; the later 50 px move adds 10 (80 to
        // 90), so horizontal drag turns theta by 0.2 degrees per pixel.
        drag(cube, new PointF(5, 5), new PointF(55, 5), new PointF(105, 5));
        assertEquals(80, cube.getTheta(), 0.01);

        // With the lock on, the same kind of drag must leave theta unchanged; the second click
        // turns the lock off again.
        act.findViewById(R.id.lock).performClick();
        drag(cube, new PointF(5, 5), new PointF(105, 5));
        assertEquals(80, cube.getTheta(), 0.01);
        act.findViewById(R.id.lock).performClick();

        // A pinch above the box; when one finger lifts, the other holds still a moment, then
        // rotates.
        float cx = cube.getWidth() / 2f;
        // A pinch at height 5 keeps the first finger down at cx - 340 after the second finger
        // lifts; a single pinch must lower the zoom field below 5.4.
        pinch(cube, 5, false);
        assertTrue(String.valueOf(zoom(cube)), zoom(cube) < 5.4);
        // The first move, 50 px to the right and straight after the pinch, must be ignored; after
        // 300 ms of looper time the next 50 px rotates as usual.
        touch(cube, MotionEvent.ACTION_MOVE, new PointF(cx - 290, 5));
        assertEquals(80, cube.getTheta(), 0.01);
        idle(300);
        touch(cube, MotionEvent.ACTION_MOVE, new PointF(cx - 240, 5));
        touch(cube, MotionEvent.ACTION_UP, new PointF(cx - 240, 5));
        assertEquals(90, cube.getTheta(), 0.01);

        // Each spread lowers the zoom field; fifteen of them must end between 1.85 and 2, which
        // checks where the zoom stops.
        for (int i = 0; i < 15; i++) pinch(cube, cube.getHeight() / 2f, true);
        double zoom = zoom(cube);
        assertTrue(String.valueOf(zoom), zoom > 1.85 && zoom <= 2);

        // The start position restores theta 60, phi 69 and zoom 5.5.
        act.findViewById(R.id.startpos).performClick();
        assertEquals(60, cube.getTheta(), 0.01);
        assertEquals(69, cube.getPhi(), 0.01);
        assertEquals(5.5, zoom(cube), 0.001);
    }

    @Test
    public void elytraSwitchEditsTheElytraPartAndTheCheckboxShowsOneWingOrBoth() throws Exception {
        openEditor();
        act.switchElytra.performClick();
        idle(100);
        assertTrue(act.cubeViewElytra.isShown());
        assertEquals(View.GONE, act.cubeView.getVisibility());
        CheckBox oneWing = act.findViewById(R.id.switch_one_part);
        assertTrue(oneWing.isShown());
        // The elytra model reports 12 faces, six for each wing; the wait also requires drawing to
        // be unblocked and the wing colour to appear in the rendered frame.
        waitFor("elytra drawn", () -> vm.getSidesClicks().size() == 12 && !act.getBlockDraw()
                && frame(act.cubeViewElytra).count(ELYTRA) > 0);

        Bitmap before = bitmap();
        // Painting the face drawn on top must only change texture pixels with x from 22 to 45 and
        // y below 22.
        drag(act.cubeViewElytra, across(topSide(), 0));
        List<Point> painted = changed(before, bitmap());
        assertTrue(painted.size() >= 3);
        for (Point p : painted) {
            assertTrue(p.toString(), p.x >= 22 && p.x < 46 && p.y < 22);
            assertEquals(Color.RED, bitmap().getPixel(p.x, p.y));
        }
        waitFor("red cells on the elytra", () -> frame(act.cubeViewElytra).count(Color.RED) > 0);

        idle(1500); // the box has settled
        oneWing.performClick();
        // In one-wing mode only six faces remain, and FRONT_R is among them.
        waitFor("one wing", () -> vm.getSidesClicks().size() == 6);
        assertTrue(vm.getSidesClicks().containsKey(Sides.FRONT_R));
        idle(1500);
        oneWing.performClick();
        waitFor("both wings", () -> vm.getSidesClicks().size() == 12);
    }

    @Test
    public void previewArrowOpensTheWebViewWithTheCurrentCape() throws Exception {
        openEditor();
        WebView preview = act.findViewById(R.id.preview);
        // The page has loaded: the WebView tells its client.
        shadowOf(preview).getWebViewClient().onPageFinished(preview, shadowOf(preview).getLastLoadedUrl());
        idle(300);
        assertTrue(shadowOf(preview).wasOnPauseCalled());
        assertEquals(View.INVISIBLE, preview.getVisibility());

        drag(act.cubeView, across(Sides.FRONT, 0));
        // The preview must be opened only after the encoded cape in the preferences matches the
        // edited bitmap, so that the URL can be checked against it.
        waitFor("cape encoded", () -> savedCape() != null && savedCape().sameAs(bitmap()));
        act.findViewById(R.id.openDraw).performClick();
        idle(300);
        assertTrue(preview.isShown());
        assertTrue(shadowOf(preview).wasOnResumeCalled());
        String url = shadowOf(preview).getLastLoadedUrl();
        // The page is given the saved Base64 string as a PNG data URL through a loadCape call.
        assertTrue(url, url.contains("loadCape('data:image/png;base64," + prefs().getString("saved_bitmap", "")));
    }

    @Test
    public void everyChangeIsSavedForTheMainScreenAndBackAsksRateExitOrStay() throws Exception {
        openEditor();
        drag(act.cubeView, across(Sides.FRONT, 0));
        waitFor("cape saved", () -> savedCape() != null && savedCape().sameAs(bitmap()));
        // After a change has been saved, the flag asks the next main screen to reopen the editor.
        assertTrue(prefs().getBoolean("exit_without_save", false));

        // Opened again, the main screen reopens the saved cape in the editor.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new main screen starts the editor by itself and passes the saved string as the
        // base64_skin extra.
        Intent reopen = shadowOf(again).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), reopen.getComponent().getClassName());
        assertEquals(prefs().getString("saved_bitmap", ""), reopen.getStringExtra("base64_skin"));

        drag(act.cubeView, across(Sides.FRONT, 1));
        waitFor("cape saved", () -> prefs().getBoolean("exit_without_save", false));
        act.getOnBackPressedDispatcher().onBackPressed();
        // Negative keeps the editor open, positive starts a store intent whose data names this
        // package, and neutral finishes the activity and clears the flag.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(act.isFinishing());
        act.getOnBackPressedDispatcher().onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(act).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains(act.getPackageName()));
        act.getOnBackPressedDispatcher().onBackPressed();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(act.isFinishing());
        // The default of true means that this only passes if the key was written as false.
        assertFalse(prefs().getBoolean("exit_without_save", true));
    }

    @Test
    public void rateDialogComesAfterManyPaintedCells() throws Exception {
        openEditor();
        // A raster pass over the front paints more than 100 cells without a rate dialog; an erase
        // pass over the same points pushes the count past 170, and by then the RateDialog must be
        // showing.
        drag(act.cubeView, raster(Sides.FRONT));
        assertTrue(act.getCountClick() > 100);
        assertNull(act.getSupportFragmentManager().findFragmentByTag("rateus"));
        act.erase.performClick();
        drag(act.cubeView, raster(Sides.FRONT));
        assertTrue(act.getCountClick() > 170);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("rateus") instanceof RateDialog);
    }

    @Test
    public void recreatingTheScreenKeepsTheEdits() throws Exception {
        openEditor();
        drag(act.cubeView, across(Sides.FRONT, 0));
        Bitmap edited = bitmap();
        // Waits until the activity's Base64 copy decodes to the edited bitmap, because recreate
        // must restore the edits from that copy.
        waitFor("cape encoded", () -> edited.sameAs(decode(act.getMDecodeBitmap())));
        editor.recreate();
        act = editor.get();
        idle(500);
        assertTrue(act.getViewModel().getMainBitmap().getValue().sameAs(edited));
    }

    @Test
    public void lookingStraightDownAndZoomingInKeepsTheTopFaceInFrontOfTheEye() throws Exception {
        openEditor();
        CubeSurfaceView cube = act.cubeView;
        // A vertical drag from off the model must bring phi to 0, so the camera looks straight
        // down on the top face.
        drag(cube, new PointF(5, 5), new PointF(5, 5), new PointF(5, 350));
        assertEquals(0, cube.getPhi(), 0.01);
        for (int i = 0; i < 15; i++) pinch(cube, cube.getHeight() / 2f, true);
        // A positive draw value for TOP means that this face is drawn in front after zooming in.
        waitFor("top face facing the eye", () -> vm.getSidesClicks().get(Sides.TOP).getFirst() > 0);
        Bitmap before = bitmap();
        PointF middle = new PointF(cube.getWidth() / 2f, cube.getHeight() / 2f);
        // Down, move and up on the same middle point must paint exactly one pixel, and it must be
        // in texture row 0.
        drag(cube, middle, middle);
        List<Point> painted = changed(before, bitmap());
        assertEquals(1, painted.size());
        assertEquals(0, painted.get(0).y); // the cape's top edge row
    }

    @Test
    public void elytraTapOnTheSecondWingsSideOverTheFirstWingPaintsThatSide() throws Exception {
        openEditor();
        act.switchElytra.performClick();
        idle(100);
        waitFor("elytra drawn", () -> vm.getSidesClicks().size() == 12 && !act.getBlockDraw()
                && frame(act.cubeViewElytra).count(ELYTRA) > 0);
        // The second wing's inner side face lies over the first wing's front.
        PointF side = across(Sides.RIGHT_R, 0)[4];
        Bitmap before = bitmap();
        drag(act.cubeViewElytra, side, side);
        List<Point> painted = changed(before, bitmap());
        assertEquals(1, painted.size());
        // The painted pixel must belong to RIGHT_R's area of the texture (x 34 or 35), not to the
        // front face beneath it.
        assertTrue(painted.toString(), painted.get(0).x >= 34 && painted.get(0).x < 36);
        waitFor("red under the finger", () -> frame(act.cubeViewElytra).pixel((int) side.x, (int) side.y) == Color.RED);
    }

    @Test
    public void stoppingAndStartingTheScreenMidFrameLeavesOneDrawLoop() throws Exception {
        openEditor();
        // Both DrawThread classes are checked: the cape box first, then the elytra box after the
        // switch.
        restartMidFrame(act.cubeView, CubeSurfaceView.DrawThread.class);
        act.switchElytra.performClick();
        idle(100);
        waitFor("elytra drawn", () -> vm.getSidesClicks().size() == 12 && !act.getBlockDraw());
        restartMidFrame(act.cubeViewElytra, CubeSurfaceViewElytra.DrawThread.class);
    }

    // ---- helpers ----

    /** As a user: the main screen, then "Start editor"; waits until the box has been drawn. */
    private void openEditor() throws Exception {
        // Called before the main activity is built.
        Host.createProviders();
        // Registered on the application, so SplashWatch sees the editor activity that is created
        // below.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new SplashWatch());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.startEditor).performClick();
        // The click only records the intent in Robolectric, so the test builds the editor from it
        // by hand.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(EditActivityNew.class.getName(), next.getComponent().getClassName());
        editor = Robolectric.buildActivity(EditActivityNew.class, next).setup();
        act = editor.get();
        vm = act.getViewModel();
        // Six face polygons, drawing not blocked and the cape colour in the rendered frame
        // together mean that the box is ready for touches.
        waitFor("box drawn", () -> vm.getSidesClicks().size() == 6 && !act.getBlockDraw()
                && frame(act.cubeView).count(CAPE) > 0);
    }

    /**
     * ARGB values that the tests expect in the rendered frames for the cape and for the elytra.
     */
    private static final int CAPE = 0xFFC62828;
    private static final int ELYTRA = 0xFF1565C0;

    private Bitmap bitmap() {
        return vm.getMainBitmap().getValue();
    }

    /**
     * Compares row by row and returns each differing pixel in reading order; both bitmaps must be
     * the same size, since only a's dimensions are used.
     */
    private static List<Point> changed(Bitmap a, Bitmap b) {
        List<Point> points = new ArrayList<>();
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getPixel(x, y) != b.getPixel(x, y)) points.add(new Point(x, y));
        return points;
    }

    private static SharedPreferences prefs() {
        return MyApp.getSharedPreferences();
    }

    private static Bitmap decode(String base64) {
        // Null for a missing or empty string, so savedCape returns null until something has been
        // saved.
        return base64 == null || base64.isEmpty() ? null : Base64Util.decodeBase64WithoutSubString(base64);
    }

    private static Bitmap savedCape() {
        return decode(prefs().getString("saved_bitmap", null));
    }

    private void setColourInDialog(String hex) {
        act.pen.performClick();
        idle(200);
        // The pen button opens the picker fragment tagged "color_picker"; once accepted, the
        // fragment must be gone.
        View dialog = act.getSupportFragmentManager().findFragmentByTag("color_picker").requireView();
        assertTrue(dialog.findViewById(R.id.color_picker_advanced).isShown());
        ((EditText) dialog.findViewById(R.id.palette_color_edit_text)).setText(hex);
        dialog.findViewById(R.id.button_color_accept).performClick();
        idle(200);
        assertNull(act.getSupportFragmentManager().findFragmentByTag("color_picker"));
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    /** The face drawn on top, the one a user sees head-on. */
    private Sides topSide() {
        Sides top = null;
        for (Sides side : vm.getSidesClicks().keySet())
            if (top == null || vm.getSidesClicks().get(side).getFirst() > vm.getSidesClicks().get(top).getFirst()) top = side;
        return top;
    }

    private static double zoom(CubeSurfaceView cube) throws Exception {
        // The zoom field is private, so it is read through reflection as a double.
        Field zoom = CubeSurfaceView.class.getDeclaredField("zoom");
        zoom.setAccessible(true);
        return zoom.getDouble(cube);
    }

    private static FrameTexture frame(View view) {
        // Shadow.extract returns the FrameTexture shadow that the class's @Config attaches to each
        // TextureView.
        return Shadow.extract(view);
    }

    /** Points along a diagonal of a face (toward its vertex 0 or 1), through its middle. */
    private PointF[] across(Sides side, int vertex) {
        PointF c = center(side);
        PointF v = vm.getSidesClicks().get(side).getSecond().getVertices().get(vertex);
        PointF[] points = new PointF[7];
        for (int i = 0; i < points.length; i++) {
            // t runs -0.6, -0.4, -0.2, 0, 0.2, 0.4, 0.6; with centre (100, 100) and vertex (150,
            // 100), this gives x = 70, 80, 90, 100, 110, 120, 130.
            float t = -0.6f + 0.2f * i;
            points[i] = new PointF(c.x + t * (v.x - c.x), c.y + t * (v.y - c.y));
        }
        return points;
    }

    /** Points every few pixels over a whole face, starting in its middle. */
    private PointF[] raster(Sides side) {
        Polygon face = vm.getSidesClicks().get(side).getSecond();
        List<PointF> points = new ArrayList<>();
        // The centre comes first, so drag puts the finger down inside the face before it reaches
        // the grid points.
        points.add(center(side));
        // Samples every 8 px over the whole view and keeps only the points that the face polygon
        // contains.
        for (int y = 0; y < act.cubeView.getHeight(); y += 8)
            for (int x = 0; x < act.cubeView.getWidth(); x += 8)
                if (face.contains(new PointF(x, y))) points.add(new PointF(x, y));
        return points.toArray(new PointF[0]);
    }

    private PointF center(Sides side) {
        List<PointF> pts = vm.getSidesClicks().get(side).getSecond().getVertices();
        float x = 0, y = 0;
        for (PointF p : pts) {
            x += p.x;
            y += p.y;
        }
        // The mean of the vertices, which for the four corners of a face lies within it.
        return new PointF(x / pts.size(), y / pts.size());
    }

    private static void touch(View view, int action, PointF p) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event whose down time equals its event time; it is recycled once the
        // view has handled it.
        MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View view, PointF p) {
        touch(view, MotionEvent.ACTION_DOWN, p);
        touch(view, MotionEvent.ACTION_UP, p);
        idle(200);
    }

    /** Two fingers spreading apart at height cy; the first stays down unless lift. */
    private static void pinch(View view, float cy, boolean lift) {
        float cx = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, new PointF(cx - 200, cy));
        // Pointer index 1 goes down, 200 px right of centre, while pointer 0 is already down 200
        // px left of it.
        send(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 200);
        // Seven moves widen the half-spread from 220 to 340 px in steps of 20, symmetric about cx.
        for (int half = 220; half <= 340; half += 20) send(view, down, MotionEvent.ACTION_MOVE, cx, cy, half);
        // Only the second pointer lifts here; the first stays at cx - 340 unless lift sends
        // ACTION_UP.
        send(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 340);
        if (lift) touch(view, MotionEvent.ACTION_UP, new PointF(cx - 340, cy));
        idle(50);
    }

    private static void send(View view, long down, int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Both pointers share the gesture's down time, so the view reads every event as part of
        // the same gesture.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void drag(View view, PointF... points) {
        touch(view, MotionEvent.ACTION_DOWN, points[0]);
        // The first point also gets a move, so drag(view, p, p) is a tap at p that includes a move
        // event.
        for (PointF p : points) touch(view, MotionEvent.ACTION_MOVE, p);
        touch(view, MotionEvent.ACTION_UP, points[points.length - 1]);
        idle(200);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs the tasks that become due; other threads are
        // not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 15 s). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms of looper time plus 50 ms of real sleep, the sleep letting the
        // app's threads make progress.
        for (int i = 0; i < 300; i++) {
            idle(50);
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for: " + what);
    }

    /** Stops and starts the editor while the view's draw thread waits for the screen's frame. */
    private void restartMidFrame(TextureView view, Class<?> loop) throws Exception {
        Field field = FrameTexture.class.getDeclaredField("lock");
        field.setAccessible(true);
        // Holding the shadow's frame lock makes the draw thread block the next time it takes the
        // frame.
        ReentrantLock screen = (ReentrantLock) field.get(frame(view));
        screen.lock();
        try {
            // A horizontal drag from off the model forces a new frame.
            drag(view, new PointF(5, 5), new PointF(5, 5), new PointF(25, 5));
            // hasQueuedThreads proves that a draw thread is blocked on the lock, so the stop and
            // restart happen mid-frame.
            waitFor("a frame under way", screen::hasQueuedThreads);
            editor.pause().stop().restart().resume();
        } finally {
            // Released in finally so that the blocked thread can go on even when the restart
            // throws.
            screen.unlock();
        }
        // Counts the live threads of the view's DrawThread class; exactly one must remain after
        // the restart.
        waitFor("one draw loop", () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> loop.isInstance(t) && t.isAlive()).count() == 1);
    }
}
