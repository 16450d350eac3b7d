/*
 * Drives the palette screens through taps in a Robolectric editor and checks each step against
 * both the lists on screen and the PaletteDb box. Each test opens the editor from the main screen.
 * It reaches the colour dialog with the pen button, the palette list through that dialog, and a
 * palette's colours by tapping a list row. Each of these is fetched by fragment tag, and each
 * lives in the child fragment manager of the one before it. Every tap is followed by idle(), so
 * dialogs, fragments and adapter updates settle before the next step reads them. Rows are located
 * by their index in box.getAll(), which relies on the list showing palettes in store order.
 */
package com.norlavik.capeeditorforminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteColors;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteColorsFragment;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteDb;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteFragment;
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;

/** The palettes, run from the editor as a user runs them: history to palette, the palette list, a palette's colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * Kept so closeEditor can pause and stop the same activity the test drove.
     */
    private ActivityController<EditActivityNew> editor;
    private EditActivityNew act;
    /**
     * The store every assertion reads, so checks compare the screens with what was actually
     * written.
     */
    private Box<PaletteDb> box;

    @Before
    public void openEditor() throws Exception {
        Host.createProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startEditor).performClick();
        // The click only records the intent under Robolectric; building the editor from it gives
        // it the same extras the main screen sent.
        Intent next = shadowOf(main).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditActivityNew.class, next).setup();
        act = editor.get();
        box = ObjectBox.get().boxFor(PaletteDb.class);
        // Runs whatever the editor posted while starting, before any test taps.
        idle();
    }

    @After
    public void closeEditor() {
        // The boxes' draw threads run until the views stop rendering.
        editor.pause().stop();
    }

    @Test
    public void createPaletteColorsStoresTheHistoryUnderTheGivenName() throws Exception {
        // Each accepted colour is added to the editor's history, which the palette is then built
        // from.
        setColourInDialog("FF0000");
        setColourInDialog("00FF00");
        act.findViewById(R.id.create_palette_colors).performClick();
        idle();
        answer("saved");
        assertEquals(act.getString(R.string.new_palette_created), ShadowToast.getTextOfLatestToast());
        // The stored order follows the order the colours were set: red first, then green.
        assertEquals(List.of("#FF0000", "#00FF00"), colours(named("saved")));
    }

    @Test
    public void paletteListCreatesRenamesCopiesDeletesAndMovesColoursToTheHistory() throws Exception {
        PaletteFragment palettes = openPalettes();
        RecyclerView list = palettes.requireView().findViewById(R.id.palette_recycle);
        // One row per stored palette, so the adapter and the store must agree in count.
        assertEquals(box.getAll().size(), list.getAdapter().getItemCount());
        // Palette 1 is the default palette; its row shows one swatch per stored colour.
        assertEquals(colours(box.get(1)).size(), swatches(row(list, 1)));

        createPalette(palettes, "new");
        long id = named("new").getId();
        assertEquals("new", name(row(list, id)));

        menu(row(list, id), R.string.menu_rename);
        answer("renamed");
        assertEquals("renamed", box.get(id).getName());
        assertEquals("renamed", name(row(list, id)));

        // The copy keeps the source's name, so named() returns the copy, being the last match;
        // copy > id shows it is the newest entry and not palette 1 itself.
        menu(row(list, 1), R.string.menu_create_copy);
        // The copy and delete dialogs have no field; null only presses the positive button.
        answer(null);
        PaletteDb copied = named(box.get(1).getName());
        long copy = copied.getId();
        assertTrue(copy > id);
        assertEquals(colours(box.get(1)), colours(copied));
        assertEquals(box.getAll().size(), list.getAdapter().getItemCount());

        menu(row(list, copy), R.string.menu_delete);
        answer(null);
        assertNull(box.get(copy));
        assertEquals(box.getAll().size(), list.getAdapter().getItemCount());

        menu(row(list, 1), R.string.move_color_to_main);
        List<Integer> expected = new ArrayList<>();
        for (String colour : colours(box.get(1))) expected.add(Color.parseColor(colour));
        // Moving to the history turns each stored hex string into a colour int, keeping their
        // order, and closes the colour picker.
        assertEquals(expected, act.getViewModel().getListColors());
        assertNull(act.getSupportFragmentManager().findFragmentByTag("color_picker"));
    }

    @Test
    public void paletteColoursAddEditDeleteAndApplyToTheHistory() throws Exception {
        PaletteFragment palettes = openPalettes();
        createPalette(palettes, "colours");
        long id = named("colours").getId();
        PaletteColorsFragment colours = openColours(palettes, id);
        RecyclerView grid = colours.requireView().findViewById(R.id.palette_colors_recycle);
        // The colours grid lays cells out in six columns.
        assertEquals(6, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A new palette has no colours, so its only cell, position 0, is the add cell.
        cell(grid, 0).findViewById(R.id.palette_add_more_colors).performClick();
        pick(colours, "00FF00");
        cell(grid, 1).findViewById(R.id.palette_add_more_colors).performClick();
        // With nothing typed, the colour the edit dialog shows is stored, here #FF0000, and it
        // goes after the green one.
        pick(colours, null);
        assertEquals(List.of("#00FF00", "#FF0000"), colours(box.get(id)));
        // Two colours plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The palette list under the dialog follows the store.
        assertEquals(2, swatches(row(palettes.requireView().findViewById(R.id.palette_recycle), id)));

        // Tapping a colour selects it, which the edit, delete and apply buttons act on.
        cell(grid, 0).findViewById(R.id.palette_item_color).performClick();
        idle();
        colours.requireView().findViewById(R.id.palette_item_color_edit).performClick();
        pick(colours, "0000FF");
        // Editing replaces the selected colour in place, so the blue keeps position 0.
        assertEquals(List.of("#0000FF", "#FF0000"), colours(box.get(id)));

        colours.requireView().findViewById(R.id.palette_item_color_delete).performClick();
        idle();
        // Delete asks for confirmation before removing the colour.
        answer(null);
        assertEquals(List.of("#FF0000"), colours(box.get(id)));
        // One colour left plus the add cell.
        assertEquals(2, grid.getAdapter().getItemCount());

        cell(grid, 0).findViewById(R.id.palette_item_color).performClick();
        idle();
        colours.requireView().findViewById(R.id.buttonApplePalette).performClick();
        idle();
        // Applying replaces the whole history with the selected colour only, then closes the
        // colour picker.
        assertEquals(List.of(Color.RED), act.getViewModel().getListColors());
        assertNull(act.getSupportFragmentManager().findFragmentByTag("color_picker"));
    }

    @Test
    public void defaultPaletteStaysAsItIsAndEmptyNamesOrNoSelectionChangeNothing() throws Exception {
        PaletteFragment palettes = openPalettes();
        RecyclerView list = palettes.requireView().findViewById(R.id.palette_recycle);
        // The default palette's menu offers no rename or delete.
        List<String> titles = menuTitles(row(list, 1));
        assertEquals(List.of(act.getString(R.string.menu_open), act.getString(R.string.menu_create_copy),
                act.getString(R.string.move_color_to_main)), titles);

        int count = box.getAll().size();
        // An empty name is refused, so the store keeps the same number of palettes.
        createPalette(palettes, "");
        assertEquals(count, box.getAll().size());

        List<String> stored = colours(box.get(1));
        PaletteColorsFragment colours = openColours(palettes, 1);
        RecyclerView grid = colours.requireView().findViewById(R.id.palette_colors_recycle);
        // The default palette's grid still has one extra cell after its colours, but its add
        // button stays hidden.
        assertEquals(stored.size() + 1, grid.getAdapter().getItemCount());
        assertTrue(!cell(grid, stored.size()).findViewById(R.id.palette_add_more_colors).isShown());
        // Apply with nothing chosen keeps the dialogs open and the history empty.
        colours.requireView().findViewById(R.id.buttonApplePalette).performClick();
        idle();
        assertTrue(colours.isAdded());
        assertTrue(act.getViewModel().getListColors().isEmpty());

        cell(grid, 0).findViewById(R.id.palette_item_color).performClick();
        idle();
        // Selecting a colour of the default palette shows neither edit nor delete, so its colours
        // cannot change from here.
        assertTrue(!colours.requireView().findViewById(R.id.palette_item_color_edit).isShown());
        assertTrue(!colours.requireView().findViewById(R.id.palette_item_color_delete).isShown());
        assertEquals(stored, colours(box.get(1)));
    }

    @Test
    public void textThatIsNoHexColourInTheHexFieldsKeepsTheColourShown() throws Exception {
        // Text that is not hex is ignored, and the colour shown before, red, stays current.
        setColourInDialog("GGGGGG");
        assertEquals(Color.RED, (int) act.getViewModel().getCurrentColor().getValue());

        PaletteFragment palettes = openPalettes();
        createPalette(palettes, "hex");
        long id = named("hex").getId();
        PaletteColorsFragment colours = openColours(palettes, id);
        cell(colours.requireView().findViewById(R.id.palette_colors_recycle), 0)
                .findViewById(R.id.palette_add_more_colors).performClick();
        // Invalid text in the edit dialog leaves its shown colour, so that colour, #FF0000, is
        // what gets stored.
        pick(colours, "GGGGGG");
        assertEquals(List.of("#FF0000"), colours(box.get(id)));
    }

    // --- the user's steps

    private void setColourInDialog(String hex) {
        View dialog = openColourDialog().requireView();
        ((EditText) dialog.findViewById(R.id.palette_color_edit_text)).setText(hex);
        // Accepting closes the dialog; the next openColourDialog opens a fresh one.
        dialog.findViewById(R.id.button_color_accept).performClick();
        idle();
    }

    private Fragment openColourDialog() {
        act.findViewById(R.id.pen).performClick();
        idle();
        // Null if the pen click did not open the dialog; callers would then fail on requireView.
        return act.getSupportFragmentManager().findFragmentByTag("color_picker");
    }

    private PaletteFragment openPalettes() {
        Fragment dialog = openColourDialog();
        dialog.requireView().findViewById(R.id.button_open_palette).performClick();
        idle();
        // The palette list is a child of the colour dialog, so it goes away when that dialog
        // closes.
        return (PaletteFragment) dialog.getChildFragmentManager().findFragmentByTag("palette");
    }

    /** "Create new" in the palette list, then the name typed and confirmed. */
    private static void createPalette(PaletteFragment palettes, String name) {
        // The create button opens a name dialog; answer() fills it and confirms.
        palettes.requireView().findViewById(R.id.palette_button_create_new).performClick();
        idle();
        answer(name);
    }

    private PaletteColorsFragment openColours(PaletteFragment palettes, long id) {
        RecyclerView list = palettes.requireView().findViewById(R.id.palette_recycle);
        row(list, id).findViewById(R.id.palette_main_content).performClick();
        idle();
        // The colours fragment is a child of the palette list fragment.
        return (PaletteColorsFragment) palettes.getChildFragmentManager().findFragmentByTag("palette_items");
    }

    /** Types the colour into PaletteChangeColor (or keeps the one it shows) and applies it. */
    private static void pick(PaletteColorsFragment colours, String hex) {
        // Lets the edit dialog opened by the caller's click attach before it is looked up by tag.
        idle();
        View change = colours.getChildFragmentManager().findFragmentByTag("palette_edit").requireView();
        if (hex != null) ((EditText) change.findViewById(R.id.palette_edit_color)).setText(hex);
        change.findViewById(R.id.palette_button_apple_pick_color).performClick();
        idle();
    }

    /** Types the text, if any, into the latest dialog and confirms it. */
    private static void answer(String text) {
        // Only the most recent dialog is answered, so each call must follow the click that opened
        // it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) Host.find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens a palette row's menu and taps the entry with this title. */
    private static void menu(View row, int title) throws Exception {
        // The options button opens a popup menu in a window of its own, above the activity.
        row.findViewById(R.id.paletteOptions).performClick();
        idle();
        ListView items = popupList();
        // Matching by title keeps the taps right if the menu's order changes.
        String wanted = row.getContext().getString(title);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(wanted)) {
                // The child at index i is passed as the row view, which lines up with position i
                // only while the popup list is not scrolled.
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no title matched, so a missing entry fails the test instead of passing
        // quietly.
        fail("no menu entry " + wanted);
    }

    private static List<String> menuTitles(View row) throws Exception {
        row.findViewById(R.id.paletteOptions).performClick();
        idle();
        ListView items = popupList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) titles.add(items.getAdapter().getItem(i).toString());
        return titles;
    }

    /** The list of the popup menu on top of the screen. */
    private static ListView popupList() throws Exception {
        // Takes the last of Host.windows() as the popup, the most recently opened window.
        List<View> windows = Host.windows();
        return Host.find(windows.get(windows.size() - 1), ListView.class);
    }

    // --- what the screen and the store show

    /** The row of the palette with this id, scrolled into view; the list is in id order. */
    private View row(RecyclerView list, long id) {
        // Finds the palette's index in store order, e.g. ids 1, 2, 5 with id 5 give position 2; an
        // id that is not stored runs past the end and throws.
        List<PaletteDb> all = box.getAll();
        int position = 0;
        while (all.get(position).getId() != id) position++;
        list.scrollToPosition(position);
        // Scrolling and idling lay out and bind the holder; findViewHolderForAdapterPosition
        // returns null for a position with no laid-out view.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View cell(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int swatches(View row) {
        // One child view per colour swatch in the row.
        return ((ViewGroup) row.findViewById(R.id.palette_items_layout_colors)).getChildCount();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.paletteName)).getText().toString();
    }

    /** The last stored palette with this name. */
    private PaletteDb named(String name) {
        PaletteDb found = null;
        // Keeps overwriting found, so the last match in store order wins; it stays null when no
        // palette has the name.
        for (PaletteDb palette : box.getAll()) if (palette.getName().equals(name)) found = palette;
        return found;
    }

    private static List<String> colours(PaletteDb palette) {
        List<String> colours = new ArrayList<>();
        // Stored hex strings in the palette's own order.
        for (PaletteColors colour : palette.colors) colours.add(colour.getColor());
        return colours;
    }

    private static void idle() {
        // Advances the paused main looper by 500 ms, which runs posted work and any delays within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
