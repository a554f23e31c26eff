/*
 * Drives OnlineSubThemeActivity from the three kinds of row that open it on the home screen: a
 * numbered master folder, the static folder and an installed theme package. Each test opens the
 * screen with the intent that a home-screen tap starts, taps a row or the toggle, and reads the
 * last broadcast the application sent, using helpers from SubThemeActivityTest. A subclass that
 * can't create any package context, and a package name that is not installed, check that the
 * screen still opens.
 */
package com.calverio.classickeybord.american;

import static com.calverio.classickeybord.american.SubThemeActivityTest.lastBroadcast;
import static com.calverio.classickeybord.american.SubThemeActivityTest.marked;
import static com.calverio.classickeybord.american.SubThemeActivityTest.tapRow;
import static com.calverio.classickeybord.american.SubThemeActivityTest.toggleOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.online.OnlineSubThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.KeyboardPrefs;

@RunWith(RobolectricTestRunner.class)
public class OnlineSubThemeActivityTest {

    static ListView list(OnlineSubThemeActivity screen) {
        return (ListView) screen.findViewById(R.id.gridView1);
    }


    @Test
    public void masterFolderAppliesOneThemeOrTheFolder() {
        OnlineSubThemeActivity screen = Home.open(OnlineSubThemeActivity.class, "1galaxy");
        ListView list = list(screen);
        // The folder's two assets give two rows; row 1 is 1galaxy/galaxy2.png, as the broadcast
        // below shows.
        assertEquals(2, list.getAdapter().getCount());

        tapRow(list, 1);
        Intent sent = lastBroadcast();
        assertFalse(sent.getBooleanExtra("isOnline", true));
        assertEquals("1galaxy/galaxy2.png", sent.getStringExtra("selectedTheme"));
        assertEquals("1galaxy", sent.getStringExtra("folderName"));
        // folderPosition is the folder name's leading digit, 1 for "1galaxy"; the static folder
        // has none and sends 0 further down.
        assertEquals(1, sent.getIntExtra("folderPosition", -1));
        assertTrue(marked(list, 1));

        toggleOf(screen).performClick();
        Intent all = lastBroadcast();
        assertTrue(all.getBooleanExtra("isSelectAll", false));
        // With select-all on, selectedTheme carries the folder name rather than one asset path.
        assertEquals("1galaxy", all.getStringExtra("selectedTheme"));
        assertEquals(1, all.getIntExtra("folderPosition", -1));
        // Every row is marked, since ThemeAdapter marks all rows while selectAll is set.
        assertTrue(marked(list, 0) && marked(list, 1));
    }

    @Test
    public void staticThemesShowOverThePhotoWithoutTheQuestion() throws Exception {
        ListView withoutPhoto = list(Home.open(OnlineSubThemeActivity.class, "staticTheme"));
        ImageView first = (ImageView) withoutPhoto.getAdapter().getView(0, null, withoutPhoto).findViewById(R.id.imageView1);
        // Without a photo, a static row's background is the theme's own background asset, 96
        // pixels wide.
        assertEquals(96, ((BitmapDrawable) first.getBackground()).getBitmap().getWidth());

        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyboard_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit() writes synchronously, so the screen opened next reads the flag and the photo
        // file.
        KeyboardPrefs.preferences.edit().putBoolean("isPhotoSet", true).commit();

        OnlineSubThemeActivity screen = Home.open(OnlineSubThemeActivity.class, "staticTheme");
        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());
        ImageView row = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1);
        assertEquals(96, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());
        // The widths tell the bitmaps apart: the 96-pixel theme image is the drawable and the
        // 10-pixel photo is the background, read as a file because its path is absolute.
        assertEquals(10, ((BitmapDrawable) row.getBackground()).getBitmap().getWidth());

        tapRow(list, 0);
        Intent sent = lastBroadcast();
        assertTrue(sent.getBooleanExtra("staticTheme", false));
        assertEquals("staticTheme/static1.png", sent.getStringExtra("selectedTheme"));
        assertEquals(0, sent.getIntExtra("folderPosition", -1));
        // A static theme sends no photochange extra and asks no question, unlike a themes-screen
        // tap with a photo set.
        assertFalse(sent.hasExtra("photochange"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void themePackageAppliesItsThemesWithItsColours() {
        OnlineSubThemeActivity screen = Home.open(OnlineSubThemeActivity.class, "com.calverio.classickeybord");
        ListView list = list(screen);
        // The theme package lists three themes.
        assertEquals(3, list.getAdapter().getCount());

        tapRow(list, 2);
        Intent sent = lastBroadcast();
        // A theme package sends isOnline true and the tapped theme's colour codes; the master
        // folder above sends isOnline false.
        assertTrue(sent.getBooleanExtra("isOnline", false));
        assertEquals(0xFFFFEB3B, sent.getIntExtra("textColorCode", 0));
        assertEquals(0xFFE91E63, sent.getIntExtra("swipeColorCode", 0));
        assertEquals("themes/theme3.png", sent.getStringExtra("selectedTheme"));
        assertEquals("com.calverio.classickeybord", sent.getStringExtra("folderName"));

        toggleOf(screen).performClick();
        Intent all = lastBroadcast();
        assertTrue(all.getBooleanExtra("isSelectAll", false));
        // totalOnlineThemes counts the package's three rows.
        assertEquals(3, all.getIntExtra("totalOnlineThemes", 0));
    }

    /** The screen as it runs where the keyboard package can't be opened. */
    public static class WithoutKeyboardPackage extends OnlineSubThemeActivity {
        @Override
        public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
            // Every call throws, whatever package is asked for.
            throw new PackageManager.NameNotFoundException(packageName);
        }
    }

    @Test
    public void screenOpensWithoutTheKeyboardPackageOrTheThemePackage() {
        // The master folder still lists its two rows when no package context can be made.
        OnlineSubThemeActivity master = Robolectric.buildActivity(WithoutKeyboardPackage.class, Home.tap("1galaxy")).setup().get();
        assertEquals(2, list(master).getAdapter().getCount());

        // Keeps the theme package row's intent but points folderName at a package that is not
        // installed, so there is nothing to list.
        Intent missing = Home.tap("com.calverio.classickeybord").putExtra("folderName", "com.example.uninstalled");
        OnlineSubThemeActivity screen = Robolectric.buildActivity(OnlineSubThemeActivity.class, missing).setup().get();
        assertEquals(0, list(screen).getAdapter().getCount());
        toggleOf(screen).performClick();
        toggleOf(screen).performClick();
        // Turning select-all on and off over the empty list sends no broadcast at all.
        assertNull(lastBroadcast());
    }
}
