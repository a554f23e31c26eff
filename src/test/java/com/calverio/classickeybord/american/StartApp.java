package com.calverio.classickeybord.american;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example, not a test: starts the app at MainActivity in Robolectric, prints
 * its rows, taps "themes" and prints the screen that opened and its rows. Its name keeps it out
 * of the test command; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity home = Home.launch();
        System.out.println("MainActivity rows: " + home.rowNames);

        // The row is found by name, so the example keeps working if the rows are reordered.
        int position = home.rowNames.indexOf("themes");
        ((ListView) home.findViewById(R.id.listView)).performItemClick(null, position, position);
        // The tap only queues the intent. The screen is built from it below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        System.out.println("tapped \"themes\": opened " + opened.getComponent().getClassName()
                + " with folderName " + opened.getStringExtra("folderName"));

        SubThemeActivity screen = Robolectric.buildActivity(SubThemeActivity.class, opened).setup().get();
        ListAdapter rows = ((ListView) screen.findViewById(R.id.gridView1)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // ThemeItem does not override toString, so each line shows the class name and a hash.
            System.out.println("  row " + i + ": " + rows.getItem(i));
        }
    }
}
