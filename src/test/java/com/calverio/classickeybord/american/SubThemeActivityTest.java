/*
 * Drives SubThemeActivity, the screen behind the home "themes" row, and holds helpers that
 * OnlineSubThemeActivityTest shares: the last broadcast the application sent, a row tap, a row's
 * mark and the select-all toggle. The tests check what a tap broadcasts and saves for the next
 * opening, the toggle's two states, which folder select-all is restored for, the question asked
 * when a photo is set, and the hint popup.
 */
package com.calverio.classickeybord.american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.online.OnlineSubThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import unnamed.KeyboardPrefs;

@RunWith(RobolectricTestRunner.class)
public class SubThemeActivityTest {

    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Returns null when nothing was sent, so a test can assert that no broadcast happened;
        // otherwise the latest intent the application broadcast during the test.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    static void tapRow(ListView list, int position) {
        // A newly built row view is passed, so the click listener gets a real view for that
        // position rather than null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static boolean marked(ListView list, int position) {
        // Builds a new row view rather than reading one on screen, so the mark reflects the
        // adapter's current selection.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE;
    }

    static ToggleButton toggleOf(Activity screen) {
        // The same view id is the select-all toggle on both theme screens.
        return (ToggleButton) screen.findViewById(R.id.btnkeyboardSetting);
    }

    @Test
    public void tapAppliesThemeAndSavesIt() {
        SubThemeActivity screen = Home.open(SubThemeActivity.class, "themes");
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        // Three themes in the app's own themes folder.
        assertEquals(3, list.getAdapter().getCount());

        tapRow(list, 1);

        Intent sent = lastBroadcast();
        assertEquals("OUT_KEYBOARD_THEME_CHANGED", sent.getAction());
        assertTrue(sent.getBooleanExtra("isOnline", false));
        assertEquals(1, sent.getIntExtra("position", -1));
        assertEquals(0xFF000000, sent.getIntExtra("textColorCode", 0));
        assertEquals(0xFF3F51B5, sent.getIntExtra("swipeColorCode", 0));
        assertEquals("themes/theme2.png", sent.getStringExtra("selectedTheme"));
        // The tap sends OUT_KEYBOARD_THEME_CHANGED with the row's position, colour codes and asset
        // path; folderName is the package name, not the "themes" folder the intent carried.
        assertEquals("com.calverio.classickeybord", sent.getStringExtra("folderName"));
        // With no photo set, no question is asked and photochange is sent as true.
        assertTrue(sent.getBooleanExtra("photochange", false));
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 0));

        // the saved theme is marked when the screen opens again
        ListView reopened = (ListView) Home.open(SubThemeActivity.class, "themes").findViewById(R.id.gridView1);
        assertTrue(marked(reopened, 1));
        assertFalse(marked(reopened, 2));
    }

    @Test
    public void toggleAppliesEveryThemeThenTheFirst() {
        SubThemeActivity screen = Home.open(SubThemeActivity.class, "themes");
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        ToggleButton toggle = toggleOf(screen);

        toggle.performClick();
        Intent all = lastBroadcast();
        assertTrue(all.getBooleanExtra("isSelectAll", false));
        assertEquals(3, all.getIntExtra("totalOnlineThemes", 0));
        assertTrue(all.getBooleanExtra("isAllRepeat", false));
        // The first click turns select-all on: the broadcast carries isSelectAll, the number of
        // themes and isAllRepeat, and all three rows are marked.
        assertTrue(marked(list, 0) && marked(list, 1) && marked(list, 2));

        // The second click does more than clear select-all: it applies row 0, with that theme's
        // own position, path and text colour, and only that row stays marked.
        toggle.performClick();
        Intent first = lastBroadcast();
        assertFalse(first.hasExtra("isSelectAll"));
        assertEquals(0, first.getIntExtra("position", -1));
        assertEquals("themes/theme1.png", first.getStringExtra("selectedTheme"));
        assertEquals(0xFFFFFFFF, first.getIntExtra("textColorCode", 0));
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));
    }

    @Test
    public void selectAllIsRestoredOnlyForTheFolderThatSetIt() {
        // Select-all is saved with the folder that set it: the themes screen and 1galaxy each
        // reopen checked after their own click, the theme package reopens unchecked, and turning
        // it on in 1galaxy leaves themes unchecked.
        toggleOf(Home.open(SubThemeActivity.class, "themes")).performClick();
        assertTrue(toggleOf(Home.open(SubThemeActivity.class, "themes")).isChecked());

        toggleOf(Home.open(OnlineSubThemeActivity.class, "1galaxy")).performClick();
        assertTrue(toggleOf(Home.open(OnlineSubThemeActivity.class, "1galaxy")).isChecked());
        assertFalse(toggleOf(Home.open(OnlineSubThemeActivity.class, "com.calverio.classickeybord")).isChecked());
        assertFalse(toggleOf(Home.open(SubThemeActivity.class, "themes")).isChecked());
    }

    @Test
    public void photoQuestionComesFirstAndEachAnswerIsSent() {
        SubThemeActivity screen = Home.open(SubThemeActivity.class, "themes");
        ListView list = (ListView) screen.findViewById(R.id.gridView1);
        // The flag is stored after the screen opens, yet the tap below still asks the question, so
        // it is read when the row is tapped.
        KeyboardPrefs.preferences.edit().putBoolean("isPhotoSet", true).commit();

        tapRow(list, 2);
        // With a photo set, the tap only asks first; nothing is broadcast until an answer is
        // given.
        assertNull(lastBroadcast());
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle() runs the work that the button click posts to the main looper before the broadcast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lastBroadcast().getBooleanExtra("photochange", true));
        // The negative answer sends photochange false and keeps the photo flag.
        assertTrue(KeyboardPrefs.preferences.getBoolean("isPhotoSet", false));

        tapRow(list, 2);
        question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastBroadcast().getBooleanExtra("photochange", false));
        // The positive answer sends photochange true and clears isPhotoSet.
        assertFalse(KeyboardPrefs.preferences.getBoolean("isPhotoSet", true));
    }

    @Test
    public void hintOpensBesideTheToggleAndBackClosesIt() {
        SubThemeActivity screen = Home.open(SubThemeActivity.class, "themes");
        // The hint is shown from work posted to the main looper, so 100 ms is idled before it is
        // checked; showing it also stores popupflg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.popupWindow.isShowing());
        assertTrue(KeyboardPrefs.folderPreferences.getBoolean("popupflg", false));
        // The popup's own button dismisses it.
        screen.popupWindow.getContentView().findViewById(R.id.imageButton1).performClick();
        assertFalse(screen.popupWindow.isShowing());

        screen = Home.open(SubThemeActivity.class, "themes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.findViewById(R.id.BackButton).performClick();
        assertFalse(screen.popupWindow.isShowing());
        // One click on Back both closes the open popup and finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
