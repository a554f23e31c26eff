package com.calverio.classickeybord.american;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;

/** Starts the app at MainActivity and opens its rows, as a user's tap does. */
class Home {

    static MainActivity launch() {
        // setup() runs create, start and resume, so the list is filled before a test reads it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the named row of a new home screen and returns the intent that it started. */
    static Intent tap(String row) {
        MainActivity home = launch();
        ListView list = (ListView) home.findViewById(R.id.listView);
        int position = home.rowNames.indexOf(row);
        list.performItemClick(null, position, position);
        // This returns the started intent and takes it off Robolectric's queue; the screen itself
        // is not launched.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the screen that the named row starts, set up and visible. */
    static <T extends Activity> T open(Class<T> screen, String row) {
        // The screen is built from the tapped intent, so it gets exactly the extras that
        // MainActivity set.
        return Robolectric.buildActivity(screen, tap(row)).setup().get();
    }
}
