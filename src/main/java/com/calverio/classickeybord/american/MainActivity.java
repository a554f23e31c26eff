package com.calverio.classickeybord.american;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.online.OnlineSubThemeActivity;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.KeyboardPrefs;

/**
 * The app's start. Lists the theme sources: the app's own themes, each master folder of the
 * assets, the static themes, each installed theme package and the online themes. A tap opens
 * the screen of that source.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    /** The app's context, read by the theme screens to list the master app's assets. */
    public static Context context;
    /**
     * rowNames and rowIntents are parallel lists: the row at index i starts the intent at index i.
     * Only addRow adds to them, so their lengths always match.
     */
    ArrayList<String> rowNames = new ArrayList<String>();
    ArrayList<Intent> rowIntents = new ArrayList<Intent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the application context rather than this activity, so keeping it in a static
        // field does not hold on to the screen.
        context = getApplicationContext();
        // Both preference files are set here, before any row can be tapped. KeyboardPrefs holds
        // null until then.
        KeyboardPrefs.preferences = getSharedPreferences("themePrefs", MODE_PRIVATE);
        KeyboardPrefs.folderPreferences = getSharedPreferences("settingsPrefs", MODE_PRIVATE);
        setContentView(R.layout.activity_main);

        addRow("themes", new Intent(this, SubThemeActivity.class).putExtra("folderName", "themes"));
        // Master folders start with their folder position, a single digit. Some hosts list the
        // files inside the folders here, so each folder is added once.
        try {
            for (String asset : getAssets().list("")) {
                // The first path part is kept, so "1galaxy/galaxy1.png" and "1galaxy" both give
                // the folder "1galaxy".
                String folder = asset.split("/")[0];
                if (!folder.isEmpty() && Character.isDigit(folder.charAt(0)) && !rowNames.contains(folder)) {
                    addRow(folder, masterIntent(folder));
                }
            }
        } catch (IOException e) {
            // If the assets can't be listed, only the master folder rows are missing. The rows
            // after this one are still added.
            e.printStackTrace();
        }
        addRow("staticTheme", masterIntent("staticTheme").putExtra("isStatic", true));
        // Theme packages are named after the app's package; the app is one of them.
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            // The app's own package also passes this test, so it always gets a row.
            if (info.packageName.startsWith(getPackageName())) {
                addRow(info.packageName, new Intent(this, OnlineSubThemeActivity.class)
                        .putExtra("isMaster", false).putExtra("folderName", info.packageName));
            }
        }
        addRow("Online themes", new Intent(this, OnlineViewPagerActivity.class));

        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rowNames));
        list.setOnItemClickListener(this);
    }

    private Intent masterIntent(String folderName) {
        return new Intent(this, OnlineSubThemeActivity.class).putExtra("isMaster", true).putExtra("folderName", folderName);
    }

    private void addRow(String name, Intent intent) {
        rowNames.add(name);
        rowIntents.add(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is an index into rowIntents. It matches because the adapter is built over
        // rowNames in the same order.
        startActivity(rowIntents.get(position));
    }
}
