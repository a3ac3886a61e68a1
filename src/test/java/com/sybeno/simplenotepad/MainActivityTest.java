/*
 * Drives the real MainActivity through Robolectric, the way a user would, and checks what ends up
 * on screen and in storage. Each test first stores notes and preferences directly, starts the
 * activity with start(), then acts through menu(), tap(), answer() and back, and reads files and
 * preferences again to check the result. Notes are pairs of private files named "Ntitle.txt" and
 * "Ntitle.txt"'s partner "Nnote.txt", with N counting from 1 and the highest N the newest;
 * "current_pos" in the "App_name" preferences holds the count. The helpers idle the main looper
 * after each action so that queued UI work has run before the next assertion.
 */
package com.sybeno.simplenotepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The app's jobs, driven through the real activity as a user would: menu items, taps, typing, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context shares its files and preferences with every activity that a test
     * starts, so seeded data and a second start() see the same storage.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // --- Launch ---

    @Test
    public void launchListsStoredTitlesNewestFirstAndCompactsTheNumbering() {
        // Number 2 is left out on purpose, so the numbering has a gap for the launch to close.
        write("1title.txt", "first");
        write("1note.txt", "one");
        write("3title.txt", "third");
        write("3note.txt", "three");
        prefs().edit().putInt("current_pos", 3).commit();

        // The expected result is a list ordered from the highest number to the lowest, and note 3
        // renumbered to 2 so the numbers run 1..2 again with "current_pos" matching the count.
        MainActivity activity = start();

        assertArrayEquals(new String[] {"third", "first"}, titles(activity));
        assertEquals("third", read("2title.txt"));
        assertEquals("three", read("2note.txt"));
        assertNull(read("3title.txt"));
        assertEquals(2, prefs().getInt("current_pos", 0));
    }

    // --- Note jobs ---

    @Test
    public void addShowsTheTitleFieldAndOkCreatesAndOpensTheNote() {
        seed("old", "old body");
        MainActivity activity = start();
        EditText title = activity.findViewById(R.id.newNoteEdit);
        View ok = activity.findViewById(R.id.addButton);

        // The add item works as a toggle. A second press hides the title field and the OK button
        // again, and the third press opens them for the real add.
        menu(activity, R.id.add_setting);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, ok.getVisibility());
        menu(activity, R.id.add_setting);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, ok.getVisibility());

        menu(activity, R.id.add_setting);
        title.setText("Shopping");
        ok.performClick();
        idle();

        // The new note takes the next number, which is 2 after one seeded note. Its body file is
        // written empty straight away.
        assertEquals("Shopping", read("2title.txt"));
        assertEquals("", read("2note.txt"));
        assertEquals("Shopping", activity.getTitle().toString());
        EditText editor = activity.findViewById(R.id.opened_file);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("", editor.getText().toString());
        assertArrayEquals(new String[] {"Shopping", "old"}, titles(activity));
    }

    @Test
    public void tapOpensTheNoteWithTheNoteActionsInTheMenu() {
        // The list shows the newest note first, so [b, a] is on screen and row 1 is "a".
        seed("a", "body a", "b", "body b");
        MainActivity activity = start();

        tap(activity, 1);

        EditText editor = activity.findViewById(R.id.opened_file);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("body a", editor.getText().toString());
        assertEquals("a", activity.getTitle().toString());
        assertTrue(item(activity, R.id.clear_setting).isVisible());
        assertTrue(item(activity, R.id.rename_setting).isVisible());
        assertFalse(item(activity, R.id.add_setting).isVisible());
        assertFalse(item(activity, R.id.settings_setting).isVisible());
    }

    @Test
    public void backSavesAnEditedNoteAndMovesItToTheTopButWritesNoUnchangedNote() {
        seed("a", "body a", "b", "body b", "c", "body c");
        MainActivity activity = start();
        EditText editor = activity.findViewById(R.id.opened_file);

        // With [c, b, a] on screen, row 1 is "b". Leaving it unchanged must show no toast, and the
        // order must stay the same.
        tap(activity, 1);
        activity.onBackPressed();
        assertNull(ShadowToast.getLatestToast());
        assertArrayEquals(new String[] {"c", "b", "a"}, titles(activity));

        // Row 2 is "a". Once it is edited and saved, it takes the top number: its body moves to
        // note 3, "b" drops to 1 and "c" drops to 2, which gives [a, c, b].
        tap(activity, 2);
        editor.setText("body a, edited");
        activity.onBackPressed();
        idle();

        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[] {"a", "c", "b"}, titles(activity));
        assertEquals("body a, edited", read("3note.txt"));
        assertEquals("body b", read("1note.txt"));
        // After the move each row still opens its own note.
        tap(activity, 2);
        assertEquals("body b", editor.getText().toString());
        activity.onBackPressed();

        // A fresh start reads only the files, so this checks that the new order was stored and is
        // more than the adapter's state.
        assertArrayEquals(new String[] {"a", "c", "b"}, titles(start()));
    }

    @Test
    public void renameWritesTheNewTitleToTheFileTheListAndTheBar() {
        seed("a", "body a", "b", "body b");
        MainActivity activity = start();
        EditText title = activity.findViewById(R.id.newNoteEdit);

        // Row 1 of [b, a] is "a", which is stored as note 1.
        tap(activity, 1);
        menu(activity, R.id.rename_setting);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("New Title", title.getHint().toString());
        title.setText("renamed");
        activity.findViewById(R.id.addButton).performClick();

        assertEquals("renamed", read("1title.txt"));
        assertEquals("renamed", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.opened_file).getVisibility());
        activity.onBackPressed();
        // A rename with an unchanged body does not move the note to the top. It stays last as
        // "renamed", and its body file is untouched.
        assertArrayEquals(new String[] {"b", "renamed"}, titles(activity));
        assertEquals("body a", read("1note.txt"));
    }

    @Test
    public void clearEmptiesTheEditorOnYesAndKeepsTheTextOnNo() {
        seed("a", "body a");
        MainActivity activity = start();
        EditText editor = activity.findViewById(R.id.opened_file);
        tap(activity, 0);

        // NEGATIVE is the "No" button and POSITIVE is "Yes". Each answer runs on the dialog that
        // the clear item just showed.
        menu(activity, R.id.clear_setting);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("body a", editor.getText().toString());

        menu(activity, R.id.clear_setting);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", editor.getText().toString());
        // The cleared text reaches the file only when back is pressed.
        activity.onBackPressed();
        assertEquals("", read("1note.txt"));
    }

    @Test
    public void deleteOneAsksAndRenumbersOnYesAndLeavesEditModeOnNo() {
        seed("a", "body a", "b", "body b", "c", "body c");
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.resturant_list);

        menu(activity, R.id.edit_setting);
        // In edit mode the list background turns red, and a tap asks before deleting instead of
        // opening the note.
        assertEquals(Color.RED, ((ColorDrawable) list.getBackground()).getColor());
        tap(activity, 1);
        assertEquals("Delete, ''b''?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Answering "No" leaves edit mode as well, so the next tap opens the note again.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getBackground()).getColor());
        tap(activity, 1);
        assertEquals("body b", ((EditText) activity.findViewById(R.id.opened_file)).getText().toString());
        activity.onBackPressed();

        menu(activity, R.id.edit_setting);
        tap(activity, 1);
        answer(AlertDialog.BUTTON_POSITIVE);

        // Deleting "b" (note 2) moves "c" down from 3 to 2, so no number is left empty and
        // "current_pos" falls to 2.
        assertArrayEquals(new String[] {"c", "a"}, titles(activity));
        assertEquals("body a", read("1note.txt"));
        assertEquals("body c", read("2note.txt"));
        assertEquals("c", read("2title.txt"));
        assertNull(read("3note.txt"));
        assertEquals(2, prefs().getInt("current_pos", 0));
    }

    @Test
    public void deleteAllRemovesEveryNoteOnYes() {
        seed("a", "body a", "b", "body b");
        MainActivity activity = start();

        menu(activity, R.id.deleteAll_setting);
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals(0, titles(activity).length);
        assertEquals(0, app.fileList().length);
        // The default of -1 makes sure that 0 was actually written, rather than the key simply
        // being missing.
        assertEquals(0, prefs().getInt("current_pos", -1));
    }

    @Test
    public void backReturnsToTheListFromAHalfTypedTitleAndFromARename() {
        seed("a", "body a");
        MainActivity activity = start();
        EditText title = activity.findViewById(R.id.newNoteEdit);

        menu(activity, R.id.add_setting);
        title.setText("half");
        // Back from the add field cancels the add. The field is hidden and emptied, and no note is
        // made.
        activity.onBackPressed();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("", title.getText().toString());

        tap(activity, 0);
        menu(activity, R.id.rename_setting);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resturant_list).getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        // The hint goes back to "Note Title" after a rename is left with back. The same field
        // shows "New Title" while renaming.
        assertEquals("Note Title", title.getHint().toString());
        assertEquals("Notes", activity.getTitle().toString());
        assertTrue(item(activity, R.id.add_setting).isVisible());
        assertFalse(item(activity, R.id.rename_setting).isVisible());
        assertEquals("a", read("1title.txt"));

        // After a rename the add field adds again.
        menu(activity, R.id.add_setting);
        title.setText("new");
        activity.findViewById(R.id.addButton).performClick();
        assertArrayEquals(new String[] {"new", "a"}, titles(activity));
    }

    // --- Settings and support ---

    @Test
    public void settingsStoresTheChoicesAndTheRestartShowsThem() {
        seed("a", "body a");
        MainActivity activity = start();

        menu(activity, R.id.settings_setting);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backgroundColors).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taskBarColors).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textColors).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.resturant_list).getVisibility());
        assertFalse(item(activity, R.id.support_setting).isVisible());
        // The defaults checked on a first run are backgroundColor6, barColor8 and blackOption.
        assertTrue(checked(activity, R.id.backgroundColor6));
        assertTrue(checked(activity, R.id.barColor8));
        assertTrue(checked(activity, R.id.blackOption));

        activity.findViewById(R.id.barColor2).performClick();
        activity.findViewById(R.id.backgroundColor01).performClick();
        activity.findViewById(R.id.whiteOption).performClick();
        activity.findViewById(R.id.backgroundColor01).performClick();
        // The stored values expected after these clicks are 2 for the bar choice, 2 for white text
        // and 7 for the background that was taken at the second try.
        assertEquals(2, prefs().getInt("chosen_theme", 0));
        assertEquals(2, prefs().getInt("chosen_text", 0));
        assertEquals(7, prefs().getInt("current_backgroundColor", 0));

        // Back from settings finishes the activity and starts it again, so the new theme is
        // applied when the activity is created.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The intent that the finished activity started is reused here, so the relaunch happens
        // exactly as the app asked for it.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();

        TypedValue bar = new TypedValue();
        restarted.getTheme().resolveAttribute(android.R.attr.colorPrimary, bar, true);
        // The chosen bar colour has to show up as the theme's colorPrimary in the restarted
        // activity.
        assertEquals(Color.parseColor("#1565C0"), bar.data);
        View layout = restarted.findViewById(R.id.mainLayout);
        assertEquals(Color.BLACK, ((ColorDrawable) layout.getBackground()).getColor());
        ListView list = restarted.findViewById(R.id.resturant_list);
        // The list rows, the editor and the settings label all have to take the stored white text
        // colour.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals(Color.WHITE, row.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) restarted.findViewById(R.id.opened_file)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) restarted.findViewById(R.id.textColorLabel)).getCurrentTextColor());
    }

    @Test
    public void unreadableColourPairsAreRefusedAndNotStored() {
        MainActivity activity = start();
        menu(activity, R.id.settings_setting);

        // Black text is the default: a black background is refused.
        activity.findViewById(R.id.backgroundColor01).performClick();
        assertEquals("You can't see black text on a black background!", ShadowToast.getTextOfLatestToast());
        // The refused choice leaves the stored background at the default of 6.
        assertEquals(6, prefs().getInt("current_backgroundColor", 0));

        // A white background with black text is fine; then white text is refused.
        activity.findViewById(R.id.backgroundColor1).performClick();
        activity.findViewById(R.id.whiteOption).performClick();
        assertEquals("You can't see white text on a white background!", ShadowToast.getTextOfLatestToast());
        // White text on the white background is refused, so the text setting stays 1 and the
        // background setting stays 1.
        assertEquals(1, prefs().getInt("chosen_text", 0));
        assertEquals(1, prefs().getInt("current_backgroundColor", 0));

        // With white text, a white background is refused; with a black one, black text is.
        activity.findViewById(R.id.backgroundColor2).performClick();
        activity.findViewById(R.id.whiteOption).performClick();
        activity.findViewById(R.id.backgroundColor1).performClick();
        assertEquals("You can't see white text on a white background!", ShadowToast.getTextOfLatestToast());
        // With white text, the white background is refused, so the stored background remains 2.
        assertEquals(2, prefs().getInt("current_backgroundColor", 0));
        // This black background is accepted with white text, and after it black text is refused,
        // so the text setting stays 2.
        activity.findViewById(R.id.backgroundColor01).performClick();
        activity.findViewById(R.id.blackOption).performClick();
        assertEquals("You can't see black text on a black background!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs().getInt("chosen_text", 0));
    }

    @Test
    public void supportTogglesTheBannerAndTheChoiceSurvivesARestart() {
        seed("a", "body a");
        MainActivity activity = start();
        View banner = activity.findViewById(R.id.adView);
        // The banner is hidden until support is switched on.
        assertEquals(View.GONE, banner.getVisibility());

        menu(activity, R.id.support_setting);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A new start reads the support choice from preferences, so the banner is already visible.
        MainActivity restarted = start();
        banner = restarted.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner is hidden while a note is open and comes back on return to the list.
        tap(restarted, 0);
        assertEquals(View.GONE, banner.getVisibility());
        restarted.onBackPressed();
        assertEquals(View.VISIBLE, banner.getVisibility());

        menu(restarted, R.id.support_setting);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    // --- Helpers ---

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the menu and
        // the list exist once it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores notes as the app does: title, body pairs numbered from 1, oldest first. */
    private void seed(String... titlesAndBodies) {
        // Takes the values as title, body pairs, so an even count is needed. For seed("a", "x",
        // "b", "y") it writes 1title=a, 1note=x, 2title=b, 2note=y and sets "current_pos" to 2.
        for (int i = 0; i < titlesAndBodies.length; i += 2) {
            write((i / 2 + 1) + "title.txt", titlesAndBodies[i]);
            write((i / 2 + 1) + "note.txt", titlesAndBodies[i + 1]);
        }
        prefs().edit().putInt("current_pos", titlesAndBodies.length / 2).commit();
    }

    private android.content.SharedPreferences prefs() {
        // This has to be the same file name and mode the app uses, or the seeded counts and the
        // checked settings would be in a different store.
        return app.getSharedPreferences("App_name", Context.MODE_PRIVATE);
    }

    private void write(String name, String text) {
        // Mode 0 is MODE_PRIVATE, which replaces any earlier content of the file.
        try (FileOutputStream out = app.openFileOutput(name, 0)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write ends the test at once instead of leaving it to fail later for an
            // unclear reason.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when the file cannot be opened, so assertNull(read(...)) checks that a note
     * number no longer exists.
     */
    private String read(String name) {
        try (FileInputStream in = app.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the adapter rather than the child views, so rows that are off screen are counted too.
     * It expects every item to be a String.
     */
    private static String[] titles(MainActivity activity) {
        ListView list = activity.findViewById(R.id.resturant_list);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (String) list.getAdapter().getItem(i);
        }
        return titles;
    }

    private static void menu(MainActivity activity, int id) {
        // Only an item a user could see may be pressed, so each call also checks the menu state
        // for that mode.
        assertTrue(item(activity, id).isVisible());
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private static android.view.MenuItem item(MainActivity activity, int id) {
        // The options menu is taken from the activity's private field named "menu", which is set
        // once the menu has been created.
        Menu menu = ReflectionHelpers.getField(activity, "menu");
        return menu.findItem(id);
    }

    private static void tap(MainActivity activity, int position) {
        // Idling first lets any pending list refresh land, so the position refers to the rows as
        // they are shown.
        idle();
        shadowOf((ListView) activity.findViewById(R.id.resturant_list)).performItemClick(position);
        idle();
    }

    private static void answer(int button) {
        // Presses the button of the dialog shown most recently. A test calls this only after an
        // action that opens a dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static boolean checked(MainActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    /**
     * Runs every task queued on the main looper, such as posted UI updates and toasts.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
