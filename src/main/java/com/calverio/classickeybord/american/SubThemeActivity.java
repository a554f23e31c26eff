/*
 * Lists the image files of one asset folder as keyboard themes, lets the user pick one file or
 * turn on all-themes mode with a toggle, and announces each choice with an
 * "OUT_KEYBOARD_THEME_CHANGED" broadcast. The choice is stored both in the static fields of
 * KeyboardPrefs and in its two preference stores, which other screens read. onCreate must set
 * KeyboardPrefs.currentFolder and fill themeUrls before any row tap or toggle change, because both
 * handlers index themeUrls and the colour arrays by list position. If a portrait or landscape
 * photo background is flagged, a dialog asks whether to drop it before the broadcast goes out;
 * otherwise the photo flags are cleared and the broadcast is sent at once.
 */
package com.calverio.classickeybord.american;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.SubThemeAdapter;
import unnamed.KeyboardPrefs;

/**
 * The activity registers itself as both the row-click listener of the list and the change listener
 * of the keyboard setting toggle, so both user actions arrive in this class.
 */
public class SubThemeActivity extends Activity  implements AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener{
    ListView themeGrid;
    ToggleButton keyboardSettingToggle;
    /**
     * Per-row colours loaded from resource arrays and indexed by the same position as themeUrls,
     * so each array needs at least one entry per asset file in the folder.
     */
    int[] textColors, swipeColors;
    SubThemeAdapter themeAdapter;
    ArrayList<String> themeUrls  = new ArrayList<>();

    /**
     * themePrefsEditor writes to KeyboardPrefs.preferences and settingsEditor writes to
     * KeyboardPrefs.folderPreferences; the two stores take different keys on each selection path.
     */
    SharedPreferences.Editor themePrefsEditor, settingsEditor;
    /**
     * Set only around the programmatic setChecked(false) in onItemClick, so that onCheckedChanged
     * skips its "off" branch, which would otherwise reselect the first theme over the row just
     * tapped.
     */
    boolean ignoreCheckChange;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    String [] assetFiles;

    /**
     * Set only when keyboard_image.jpg exists in the app's internal files directory; otherwise
     * both fields stay null.
     */
    String backgroundImagePath = null;
    Bitmap backgroundBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sub_theme);

        // Any exception during ad setup is swallowed, so a failure here never stops the list from
        // being built below.
        try {

            interstitialAd = new com.google.android.gms.ads.InterstitialAd(SubThemeActivity.this);
            interstitialAd.setAdUnitId(getString(R.string.winterkeyfull));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The full-screen ad is shown as soon as its load completes, and only if it reports
            // itself as loaded.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdLoaded() {
                    try {

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception ex1)
                    {
                    }
                }
            });
            com.google.android.gms.ads.AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
            com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
            mAdView.loadAd(adRequest1);
        }
        catch (Exception ex1)
        {

        }

        textColors = getResources().getIntArray(R.array.text_color_array);
        swipeColors = getResources().getIntArray(R.array.swipe_color_array);
        keyboardSettingToggle = (ToggleButton) findViewById(R.id.btnkeyboardSetting);
        themePrefsEditor = KeyboardPrefs.preferences.edit();
        settingsEditor = KeyboardPrefs.folderPreferences.edit();
        // The folder name saved by the last selection, with "1galaxy" used when none was saved; it
        // decides below whether all-themes mode is still valid.
        String selectedTheme = KeyboardPrefs.preferences.getString("folderName", "1galaxy");
        // The launching intent must carry a "folderName" extra, because the equals call on the
        // next line dereferences it.
        KeyboardPrefs.currentFolder = getIntent().getStringExtra("folderName");
        String folderName;
        // The "themes" folder is compared under the package name, because the all-themes path
        // below saves the package name as its "folderName".
        if(KeyboardPrefs.currentFolder.equals("themes")){
            folderName = getPackageName();
        } else {
            folderName = getIntent().getStringExtra("folderName");
        }
        // All-themes mode survives only for the folder it was turned on in; for example, a saved
        // "1galaxy" against another folder name clears it, so the toggle starts off.
        if(KeyboardPrefs.allThemesSelected && !folderName.equals(selectedTheme)){
            KeyboardPrefs.allThemesSelected = false;
        }
        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged and send a broadcast.
        keyboardSettingToggle.setChecked(KeyboardPrefs.allThemesSelected);

        keyboardSettingToggle.setOnCheckedChangeListener(this);

        try {
            assetFiles = listAssets(KeyboardPrefs.currentFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for(int i=0;i<assetFiles.length;i++) {
            themeUrls.add("file:///android_asset/"+KeyboardPrefs.currentFolder+"/" + assetFiles[i]);
        }
        themeGrid = (ListView) findViewById(R.id.gridView1);

        // The saved "selectedTheme" is stored without the asset prefix, so the prefix is added
        // back here to match the themeUrls entries that the adapter compares against.
        themeAdapter = new SubThemeAdapter(this, themeUrls, "file:///android_asset/"+KeyboardPrefs.preferences.getString("selectedTheme",""), KeyboardPrefs.allThemesSelected);
        themeGrid.setAdapter(themeAdapter);
        themeGrid.setOnItemClickListener(this);
        File file = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.jpg");
        if (file.exists()) {
            backgroundImagePath = getFilesDir().getAbsolutePath() + "/keyboard_image.jpg";

            BitmapFactory.Options bOptions = new BitmapFactory.Options();
            // Decodes at full 32-bit colour rather than a reduced pixel format.
            bOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            backgroundBitmap = BitmapFactory.decodeFile(backgroundImagePath, bOptions);
        }


        findViewById(R.id.BackButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Showing the tip after a 100 ms delay lets the activity window and the anchor toggle
        // attach first. "popupflg" is committed as true even if showPopup throws.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    showPopup();
                }
                catch(Exception ex)
                {

                }
                //Do something after 100ms
                settingsEditor.putBoolean("popupflg",true);
                settingsEditor.commit();

            }
        }, 100);

        // Closes the tip after 10 seconds; the catch covers the case where popupWindow was never
        // created because showPopup failed.
        final Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    popupWindow.dismiss();
                }
                catch(Exception ex)
                {}
            }
        }, 10000);
    }

    /**
     * Stays null until showPopup runs, which is why onBackPressed checks it and the 10-second
     * timer guards its dismiss call.
     */
    PopupWindow popupWindow = null;
    /**
     * Builds the tip as a non-focusable popup that touches outside it or its close button dismiss,
     * anchored below the toggle and shifted 1 px right and 30 px up.
     */
    private void showPopup() {
        LayoutInflater inflater1 = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater1.inflate(R.layout.popupwindowscreen, null);
        popupWindow = new PopupWindow(layout,  WindowManager.LayoutParams.WRAP_CONTENT,  WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.imageButton1);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(keyboardSettingToggle,1,-30);

    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed before the activity finishes, so it does not stay attached to a
        // window that is going away.
        if(popupWindow!=null)
        {
            popupWindow.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Returns bare file names under assets/<path>, not full paths; callers add the folder and the
     * URL prefix themselves.
     */
    private String[] listAssets(String path) throws IOException {
        return getAssets().list(path);
    }

    /**
     * Selects the single theme at the tapped position: it turns all-themes mode off, saves the
     * relative asset path, and broadcasts that position's text and swipe colours.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
        // The guard flag keeps this programmatic uncheck from reaching the toggle's own handler.
        ignoreCheckChange = true;
        keyboardSettingToggle.setChecked(false);
        ignoreCheckChange = false;

        KeyboardPrefs.allThemesSelected = false;
        themeAdapter.setSelected(themeUrls.get(position));

        // The intent is final because the dialog handlers below add the last extra and send it
        // later.
        final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("position", position);
        intent.putExtra("textColorCode", textColors[position]);
        intent.putExtra("swipeColorCode", swipeColors[position]);
        intent.putExtra("selectedTheme", themeUrls.get(position).replace("file:///android_asset/", ""));
        // The package name is sent as the folder name whichever folder this screen lists.
        intent.putExtra("folderName", getPackageName());
        intent.putExtra("folderPosition",0);

        KeyboardPrefs.selectedTheme = themeUrls.get(position).replace("file:///android_asset/", "");

        themePrefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
        // Both stores record the album icon path as "folderName", and "staticTheme" is reset to
        // false.
        themePrefsEditor.putString("folderName", "file:///android_asset/album_icon.jpg");

        settingsEditor.putString("folderName", "file:///android_asset/album_icon.jpg");
        settingsEditor.putBoolean("staticTheme",false);
        KeyboardPrefs.selectedFolderIcon = "file:///android_asset/album_icon.jpg";
        // The theme keys are committed now, so they persist even before the dialog is answered;
        // the photo flags are written later through the same editor.
        themePrefsEditor.commit();
        settingsEditor.commit();
        // "Yes" sends photochange true and clears both photo flags; "No" sends photochange false
        // and keeps them. Without a flagged photo, the flags are cleared and photochange is true.
        if (KeyboardPrefs.preferences.getBoolean("isPhotoSet", false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so one of the two buttons always runs and the
            // broadcast is always sent.
            builder.setCancelable(false);
            builder.setMessage(R.string.Alert_string)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            intent.putExtra("photochange", true);
                            themePrefsEditor.putBoolean("isPhotoSet", false);
                            themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
                            // apply() writes in the background when KeyboardPrefs allows it;
                            // otherwise commit() writes synchronously.
                            if (KeyboardPrefs.supportsApply) {
                                themePrefsEditor.apply();
                            } else {
                                themePrefsEditor.commit();
                            }
                            sendBroadcast(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            intent.putExtra("photochange", false);
                            if (KeyboardPrefs.supportsApply) {
                                themePrefsEditor.apply();
                            } else {
                                themePrefsEditor.commit();
                            }
                            sendBroadcast(intent);
                        }
                    }).show();
        } else {
            themePrefsEditor.putBoolean("isPhotoSet", false);
            themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
            intent.putExtra("photochange", true);
            if (KeyboardPrefs.supportsApply) {
                themePrefsEditor.apply();
            } else {
                themePrefsEditor.commit();
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Changes made by the user switch between all-themes mode and the first theme in the folder,
     * and both branches then reset the folder-icon settings below.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!ignoreCheckChange) {
            if (isChecked) {
                // Every row is marked selected, and the broadcast carries "isSelectAll" plus the
                // file count; for example, a folder of 12 images sends "totalOnlineThemes" 12.
                KeyboardPrefs.allThemesSelected = true;
                themeAdapter.setAllChecked(true);

                final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                // In all-themes mode the "selectedTheme" extra is the package name, not a file
                // path, while the saved preference holds the first file.
                intent.putExtra("selectedTheme", getPackageName());
                intent.putExtra("folderName", getPackageName());
                intent.putExtra("isSelectAll", true);
                intent.putExtra("isOnline",true);
                intent.putExtra("folderPosition",0);
                intent.putExtra("totalOnlineThemes", themeUrls.size());

                // The first entry is stored without the asset prefix, as the single-theme paths
                // store it.
                KeyboardPrefs.selectedTheme = themeUrls.get(0).replace("file:///android_asset/", "");
                // Saving the package name as "folderName" is what lets onCreate keep the toggle on
                // when this folder is opened again, but only when its folder name equals the
                // package name.
                themePrefsEditor.putString("folderName", getPackageName());
                themePrefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
                themePrefsEditor.commit();
                if (KeyboardPrefs.preferences.getBoolean("isPhotoSet", false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.Alert_string)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // This branch reports the photo answer as "isAllRepeat"
                                    // instead of "photochange"; without a flagged photo it is
                                    // true.
                                    intent.putExtra("isAllRepeat", true);
                                    themePrefsEditor.putBoolean("isPhotoSet", false);
                                    themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
                                    if (KeyboardPrefs.supportsApply) {
                                        themePrefsEditor.apply();
                                    } else {
                                        themePrefsEditor.commit();
                                    }
                                    sendBroadcast(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    intent.putExtra("isAllRepeat", false);
                                    if (KeyboardPrefs.supportsApply) {
                                        themePrefsEditor.apply();
                                    } else {
                                        themePrefsEditor.commit();
                                    }
                                    sendBroadcast(intent);
                                }
                            }).show();
                } else {
                    themePrefsEditor.putBoolean("isPhotoSet", false);
                    themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
                    intent.putExtra("isAllRepeat", true);
                    if (KeyboardPrefs.supportsApply) {
                        themePrefsEditor.apply();
                    } else {
                        themePrefsEditor.commit();
                    }
                    sendBroadcast(intent);
                }
            } else {
                // Turning the toggle off behaves like tapping row 0, except that "folderName" in
                // the main preferences is left unchanged.
                KeyboardPrefs.allThemesSelected = false;
                themeAdapter.setSelected(themeUrls.get(0));

                final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                intent.putExtra("isOnline", true);
                intent.putExtra("position", 0);
                intent.putExtra("textColorCode", textColors[0]);
                intent.putExtra("swipeColorCode", swipeColors[0]);
                intent.putExtra("selectedTheme", themeUrls.get(0).replace("file:///android_asset/", ""));
                intent.putExtra("folderName",getPackageName());
                intent.putExtra("folderPosition",0);

                KeyboardPrefs.selectedTheme = themeUrls.get(0).replace("file:///android_asset/", "");

                themePrefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
                themePrefsEditor.commit();
                if (KeyboardPrefs.preferences.getBoolean("isPhotoSet", false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.Alert_string)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    intent.putExtra("photochange", true);
                                    themePrefsEditor.putBoolean("isPhotoSet", false);
                                    themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
                                    if (KeyboardPrefs.supportsApply) {
                                        themePrefsEditor.apply();
                                    } else {
                                        themePrefsEditor.commit();
                                    }
                                    sendBroadcast(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    intent.putExtra("photochange", false);
                                    if (KeyboardPrefs.supportsApply) {
                                        themePrefsEditor.apply();
                                    } else {
                                        themePrefsEditor.commit();
                                    }
                                    sendBroadcast(intent);
                                }
                            }).show();
                } else {
                    themePrefsEditor.putBoolean("isPhotoSet", false);
                    themePrefsEditor.putBoolean("isLandScapePhotoSet", false);
                    intent.putExtra("photochange", true);
                    if (KeyboardPrefs.supportsApply) {
                        themePrefsEditor.apply();
                    } else {
                        themePrefsEditor.commit();
                    }
                    sendBroadcast(intent);
                }
            }
            // This runs after both branches, even while a dialog is still waiting to send its
            // broadcast.
            settingsEditor.putBoolean("staticTheme",false);
            settingsEditor.putString("folderName", "file:///android_asset/album_icon.jpg");
            KeyboardPrefs.selectedFolderIcon = "file:///android_asset/album_icon.jpg";

            settingsEditor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Asks the runtime to collect garbage before teardown; the VM may ignore the request.
        System.gc();
        super.onDestroy();
    }

}
