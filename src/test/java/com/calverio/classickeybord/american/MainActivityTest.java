/*
 * Checks the home screen's rows and the intents its taps start, run in Robolectric against the
 * app's assets and installed packages. Each Home.tap builds a new MainActivity, so the taps don't
 * depend on one another.
 */
package com.calverio.classickeybord.american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.online.OnlineSubThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsEveryThemeSourceAndOpensItsScreen() {
        MainActivity home = Home.launch();
        ListView list = (ListView) home.findViewById(R.id.listView);
        assertEquals(5, list.getAdapter().getCount());
        // The order follows the addRow calls in onCreate; the app's own package is the only theme
        // package row.
        assertEquals(Arrays.asList("themes", "1galaxy", "staticTheme", "com.calverio.classickeybord", "Online themes"),
                home.rowNames);

        Intent themes = Home.tap("themes");
        assertEquals(SubThemeActivity.class.getName(), themes.getComponent().getClassName());
        assertEquals("themes", themes.getStringExtra("folderName"));

        Intent master = Home.tap("1galaxy");
        assertEquals(OnlineSubThemeActivity.class.getName(), master.getComponent().getClassName());
        assertEquals("1galaxy", master.getStringExtra("folderName"));
        assertTrue(master.getBooleanExtra("isMaster", false));
        // isStatic is put only on the staticTheme row's intent, so a numbered folder's intent
        // reads back the default false.
        assertFalse(master.getBooleanExtra("isStatic", false));
    }
}
