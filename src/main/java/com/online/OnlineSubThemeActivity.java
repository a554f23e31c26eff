package com.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.calverio.classickeybord.american.MainActivity;
import com.calverio.classickeybord.american.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ThemeItem;
import unnamed.KeyboardPrefs;
import unnamed.ThemeAdapter;

/**
 * Lists the themes of one folder or package, either from the master app's assets or from an
 * installed online theme package. A tap on a row applies that theme, and the toggle applies the
 * whole folder. Each change is stored in both preference files and sent as an
 * "OUT_KEYBOARD_THEME_CHANGED" broadcast.
 */
public class OnlineSubThemeActivity extends Activity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener{

     
	ArrayList<ThemeItem> mThemeItems = new ArrayList<ThemeItem>();                                              //here we save theme path with respective background path
    String[] themeFileList,backgroundList;                                                                              //here we save all theme file list with respective package path
    SharedPreferences.Editor prefsEditor,folderEditor;
    String folderName;                                                                                          //here we save folderName which we want to load
    boolean isSelectedAll,isPhotoSet;                                                                                           //if this is true ..then we apply same theme on all text fields 
    ListView gridView;
    boolean isMaster;                                                                                           //if theme selected from master
    boolean isStatic;                                                                                           // if static is true..then it include static theme.
    ThemeAdapter objAdapter;                                                                                 //theme adapter we make
    ToggleButton btnkeyboardSetting;                                                                            
    boolean ignoreCheckChangedListener;                                                                         //suppresses the toggle listener while the toggle is reset from code



	private InterstitialAd interstitial;
	
    String  themePackage;                                                                                      //here we save current theme package
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sub_theme);

        // A failure to load ads is ignored so that the theme list still opens.
        try {
            
        	interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.winterkeyfull));       
            AdRequest adRequest = new AdRequest.Builder().build();       
            interstitial.loadAd(adRequest);  
           		        	

            AdRequest adRequest1 = new AdRequest.Builder().build();
            AdView bannerView = (AdView) findViewById(R.id.adView);
            bannerView.loadAd(adRequest1);
            
		} catch (Exception e) {
		}
    	
        themePackage = getResources().getString(R.string.master_app_package);                                    //here initialize themePackage loaded from resources 
        
        isMaster=getIntent().getBooleanExtra("isMaster",false);                                                  //initialize isMaster variable with intent
        isStatic = getIntent().getBooleanExtra("isStatic",false);                                                //initialize isStatic variable with intent
        folderName = getIntent().getStringExtra("folderName");                                                  //here we load foldername from intent 
        btnkeyboardSetting = (ToggleButton) findViewById(R.id.btnkeyboardSetting);                               //here we initialize toggle button object
        findViewById(R.id.BackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        prefsEditor = KeyboardPrefs.preferences.edit();                                                                  //we initialize prefs editor with default preference object
        folderEditor = KeyboardPrefs.folderPreferences.edit();                                                                  //we initialize prefs editor with folder preference object
        isSelectedAll = KeyboardPrefs.preferences.getBoolean("isSelectedAll", false);                                     //here we load user perference fro select all or not;by default its false
        // "0galaxy" is the folder assumed when no folder has been saved yet. It is only used to
        // decide the starting state of the toggle.
        String old_folderName = KeyboardPrefs.preferences.getString("folderName", "0galaxy");                            //here we load old folderName from user preferences then later we compare this value with current folderName


        // The photo flag is mirrored into the shared field so that other code can read it without
        // going through preferences.
        KeyboardPrefs.isPhotoSet = isPhotoSet = KeyboardPrefs.preferences.getBoolean("isPhotoSet", false);
        Context context = this;
        try {
            // Opens the keyboard package's context to find its saved keyboard photo.
            // CONTEXT_RESTRICTED loads it without running any of that package's code.
            // If that package can't be opened, this app's own files are used.
            context = createPackageContext("com.calverio.classickeybord", Context.CONTEXT_RESTRICTED);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        File file = new File(context.getFilesDir().getAbsolutePath() + "/keyboard_image.jpg");

        // The saved select-all state only counts when it was saved for this same folder. Opening
        // any other folder always starts with the toggle off.
        if(isSelectedAll && folderName.equals(old_folderName)){                                            //here we check that if previously user selected repeat on all fields and if that is true then make select all as true and set togglebutton
            isSelectedAll = true;
        }else{
            isSelectedAll = false;
        }
        btnkeyboardSetting.setChecked(isSelectedAll);
        btnkeyboardSetting.setOnCheckedChangeListener(this);

        
        
     
        if (!isStatic) {                                                                                            // if static is false then in current condtion program will be in dynamic mode
            if (isMaster) {                                                                                         //when we are loading from package of master; here in that package theme and background are in same folder
                themeFileList = listMasterAssets(folderName);                                                   //we are getting theme file list from folder of master package
                for (int p = 0; p < themeFileList.length; p++)                                            //for loop to save all data to themeitem class instance so that it can easily used 
                {
                    ThemeItem obj = new ThemeItem();                                                          //here we made object of theme class
                    obj.path = folderName + "/" + themeFileList[p];                                         //initialize path variable with folderName and individual theme name.
                    mThemeItems.add(obj);                                                                       //add theme path variable into ThemeItem
                }
            } else {                                                                                                //else when we want to load from online packages
                // In online mode the folder name is the theme package itself. It must be stored in
                // themePackage before listAssets runs, because listAssets reads the assets of
                // themePackage.
                themePackage = folderName;                                                                    //here we set name of package from where we want to load
                try {
                    themeFileList = listAssets("themes");                                                   //here we load all items from themes folder.
                } catch (IOException e) {
                    e.printStackTrace();                                                                        //here whenever exception occurs it provide error; can be used through logcat.
                }
                for (int p = 0; themeFileList != null && p < themeFileList.length; p++)          //this for loop to store path variable in each theme objects
                {
                    ThemeItem obj = new ThemeItem();                                                              //same as above here also we made object of Themeitem

                    obj.path = "themes/" + themeFileList[p];                                                //here we just concat with "themes/" to make complete path

                    mThemeItems.add(obj);                                                                       //add theme path variable into ThemeItem

                }
            }
        } else {
            folderName = "staticTheme";
            themeFileList = listMasterAssets(folderName);
            backgroundList = listMasterAssets("background");
            for (int p = 0; p < themeFileList.length; p++) {
                ThemeItem obj = new ThemeItem();
                obj.path = folderName+"/" +themeFileList[p];
                if(!isPhotoSet){
                    // Backgrounds are matched to themes by index. The "background" folder needs at
                    // least as many entries as "staticTheme", or this line throws
                    // ArrayIndexOutOfBoundsException.
                    obj.backgroundPath = "background/"+backgroundList[p];
                }else{
                    // Once the user has set a photo, every static theme uses that one image file
                    // as its background instead of its own.
                    obj.backgroundPath = file.getAbsolutePath();
                }
                mThemeItems.add(obj);
            }
        }


		gridView = (ListView) findViewById(R.id.gridView1);
        String selectedPath  = KeyboardPrefs.preferences.getString("selectedTheme", "");
        // The stored selected theme lets the adapter highlight the current row. It is empty when
        // nothing has been chosen yet.
        objAdapter = new ThemeAdapter(this, mThemeItems,selectedPath,isSelectedAll,themePackage,isStatic);
        gridView.setAdapter(objAdapter);
		gridView.setOnItemClickListener(this);

        if(file.exists()) {
            keyboardImagePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            keyboardImage = BitmapFactory.decodeFile(keyboardImagePath, options);
        }


        // The hint popup is shown 100 ms after onCreate, once the toggle it anchors to has been
        // laid out. popupflg is written even if showing the popup fails.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    showPopup();
                } catch (Exception e) {
                }
                folderEditor.putBoolean("popupflg", true);
                folderEditor.commit();
            }
        }, 100);

        // The popup closes itself after 10 seconds. Any exception, for example when it was never
        // created, is swallowed.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                }
            }
        }, 10000);
        
		
    }

    PopupWindow popupWindow = null;
    private void showPopup() {
        LayoutInflater tmpInfl = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = tmpInfl.inflate(
                R.layout.popupwindowscreen, null);

        //Instantiate the popup window with the size of the popupView

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A popup that is not focusable leaves touches and the back key to the activity, while
        // outside taps still dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PauseDialogAnimation);
       

        //Add an on click listener for the "back" button.
        ImageButton backbutton = (ImageButton) popupView.findViewById(R.id.imageButton1);
        backbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View backbutton) {
                //Dismiss the popup window
                popupWindow.dismiss();
            }

        });

        // The popup hangs below the toggle, 1 pixel to the right and 30 pixels up.
        popupWindow.showAsDropDown(btnkeyboardSetting,1,-30);
    }


    String keyboardImagePath = null;
    Bitmap keyboardImage = null;
	@Override
	public void onBackPressed() {

        // The popup is dismissed before the activity finishes so that it does not outlive its
        // window.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
		
		// The interstitial is shown after the activity has started to finish, and only if it has
		// already loaded. Errors are ignored.
		super.onBackPressed();
		
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
		}
		
	}

    /**
     * Lists the assets of themePackage. Returns null when that package is not installed, and
     * passes on an IOException from listing.
     */
    private String[] listAssets(String assetFolder) throws IOException {
        String[] assetList = null;
        try {
            Resources resource = getPackageManager().getResourcesForApplication(themePackage);
            assetList = resource.getAssets().list(assetFolder);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return assetList;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
        // The flag is raised around setChecked so that onCheckedChanged ignores this reset.
        // Without it, a row tap would also run the toggle-off branch and send a second broadcast.
        ignoreCheckChangedListener  = true;
        btnkeyboardSetting.setChecked(false);
        ignoreCheckChangedListener  = false;
        prefsEditor.putBoolean("isSelectedAll", false);
        // The intent is final so that the dialog callbacks below can add their extra before they
        // send it. In the dialog path the broadcast only goes out after the user picks Yes or No.
        final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
        KeyboardPrefs.isStaticTheme  = isStatic;
        prefsEditor.putBoolean("staticTheme", isStatic);
        folderEditor.putBoolean("staticTheme", isStatic);
        if (isMaster) {

            KeyboardPrefs.isDefaultTheme = false;
            objAdapter.setSelectedPath(mThemeItems.get(position).path);
            intent.putExtra("isOnline", false);
            intent.putExtra("position",position);
            intent.putExtra("selectedTheme",mThemeItems.get(position).path);
            // The folder name is the path up to its last "/". For example "3abc/key.png" gives
            // "3abc". The path must contain a "/", which every path built in onCreate does.
            intent.putExtra("folderName",mThemeItems.get(position).path.substring(0, mThemeItems.get(position).path.lastIndexOf("/")));
            if (!isStatic) {
                // The folder position is the first character of the path read as a number. For
                // example "3abc/key.png" gives 3. Master folders used here must therefore start
                // with a single digit, or parseInt throws NumberFormatException.
                int folderPosition = Integer.parseInt(mThemeItems.get(position).path.substring(0, 1));
                intent.putExtra("folderPosition",folderPosition);
            } else {
                intent.putExtra("folderPosition",0);
            }


            KeyboardPrefs.selectedTheme = mThemeItems.get(position).path ;
            prefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);

            folderEditor.putString("folderName", mThemeItems.get(position).path.substring(0, mThemeItems.get(position).path.lastIndexOf("/")));
            // preferences are committed before the shared folderName field and the folder file are
            // updated. Code reading either file right after the broadcast sees the new theme.
            prefsEditor.commit();
            KeyboardPrefs.folderName = mThemeItems.get(position).path.substring(0, mThemeItems.get(position).path.lastIndexOf("/"));
            folderEditor.commit();
        } else {
            KeyboardPrefs.isDefaultTheme = false;
            objAdapter.setSelectedPath(mThemeItems.get(position).path);

            intent.putExtra("isOnline", true);
            intent.putExtra("position",position);
            Resources resource = null;
            try {
                resource = getApplicationContext().getPackageManager().getResourcesForApplication(folderName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The text colour is looked up by row index. For example position 2 reads the color
            // resource "colorCode2" from the theme package. This lookup has no fallback, so every
            // row of an online package needs its own entry.
            int textColor = resource.getInteger(resource.getIdentifier("colorCode" + position, "color", folderName));	
            int swipeColor   =   -1;
            // The swipe colour is optional. If "swipeColorCode" plus the index is missing, the
            // receiver gets -1.
            try {                            
                
                swipeColor   =   resource.getInteger(resource.getIdentifier("swipeColorCode" + position, "color", folderName)); 
                
                }catch (Exception e) {
                
              }	
            intent.putExtra("swipeColorCode",swipeColor);
            intent.putExtra("textColorCode",textColor);
            intent.putExtra("selectedTheme",mThemeItems.get(position).path);
            intent.putExtra("folderName",folderName);
            intent.putExtra("folderPosition",0);
            KeyboardPrefs.selectedTheme = mThemeItems.get(position).path;
            prefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
            prefsEditor.putString("folderName", folderName);
            folderEditor.putString("folderName", folderName);
            Log.d("main", "set FolderName  " +KeyboardPrefs.folderName);
            prefsEditor.commit();
            KeyboardPrefs.folderName = folderName;
            folderEditor.commit();
        }

        intent.putExtra("staticTheme",isStatic);

        // The user is only asked when a portrait or landscape photo is set and the theme is not
        // static. Yes clears both photo flags and sends photochange=true. No keeps the photo and
        // sends photochange=false.
        if(!isStatic && (KeyboardPrefs.preferences.getBoolean("isPhotoSet",false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false))){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(R.string.Alert_string)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {



                            intent.putExtra("photochange",true);
                            prefsEditor.putBoolean("isPhotoSet", false);
                            prefsEditor.putBoolean("isLandScapePhotoSet", false);

                            // apply() writes to disk in the background without a result. commit()
                            // writes synchronously. Both leave the in-memory preferences updated
                            // at once.
                            if(KeyboardPrefs.supportsApply){                                                        //check supportApply object initialization class
                                prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                            }else{
                                prefsEditor.commit();                                               //here commit is used to save data into preferences
                            }

                            sendBroadcast(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            intent.putExtra("photochange",false);

                            if(KeyboardPrefs.supportsApply){                                                        //check supportApply oject initialization class
                                prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                            }else{
                                prefsEditor.commit();                                               //here commit is used to save data into preferences
                            }

                            sendBroadcast(intent);
                        }
                    }).show();
        }else{
            // Picking a dynamic theme with no photo still clears both photo flags. A static theme
            // leaves them untouched and the broadcast carries no photochange extra.
            if(!isStatic){

                prefsEditor.putBoolean("isPhotoSet", false);
                prefsEditor.putBoolean("isLandScapePhotoSet", false);
                intent.putExtra("photochange",true);

                if(KeyboardPrefs.supportsApply){                                                        //check supportApply object initialization class
                    prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                }else{
                    prefsEditor.commit();                                               //here commit is used to save data into preferences
                }

            }
            sendBroadcast(intent);
        }

	
	}
	
	
	/**
	 * Lists an asset folder of the master app package. Returns null when the package or folder
	 * cannot be read.
	 */
	private String[] listMasterAssets(String assetFolder) {
        String[] assetList =null;
		try {
           
            assetList = MainActivity.context.getPackageManager().getResourcesForApplication(getResources().getString(R.string.master_app_package)).getAssets().list(assetFolder);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return assetList;
	}

    /**
     * Toggle on applies the whole folder. Toggle off falls back to the first theme of the list.
     * With an empty list there is nothing to apply and the toggle does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!ignoreCheckChangedListener && !mThemeItems.isEmpty()) {
            if(isChecked){
                prefsEditor.putBoolean("isSelectedAll", true);
                final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                objAdapter.setSelectAll(true);
                intent.putExtra("staticTheme",isStatic);

                if (isMaster) {

                    // In master select-all mode, selectedTheme holds the folder name rather than
                    // the path of one theme file.
                    intent.putExtra("selectedTheme",folderName);
                    intent.putExtra("folderName",folderName);
                    intent.putExtra("isSelectAll",true);

                    if (!isStatic) {
                        int folderPosition = Integer.parseInt(folderName.substring(0, 1));
                        intent.putExtra("folderPosition",folderPosition);
                    } else {
                        intent.putExtra("folderPosition",0);
                    }

                    KeyboardPrefs.selectedTheme = folderName;
                } else {
                    intent.putExtra("selectedTheme",folderName);
                    intent.putExtra("folderName",folderName);
                    intent.putExtra("isSelectAll",true);
                    intent.putExtra("isOnline", true);
                    intent.putExtra("folderPosition",0);
                    // For an online package, the receiver gets the theme count so it can cycle
                    // through the themes. The first theme is stored as the current one.
                    intent.putExtra("totalOnlineThemes",mThemeItems.size());
                    KeyboardPrefs.selectedTheme = mThemeItems.get(0).path;
                }
                prefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
                prefsEditor.putString("folderName", folderName);

                folderEditor.putString("folderName", folderName);
                folderEditor.putBoolean("staticTheme", isStatic);
                KeyboardPrefs.folderName = folderName;
                prefsEditor.commit();
                folderEditor.commit();

                // The same photo question as a row tap, but the answer goes out as isAllRepeat
                // rather than photochange.
                if(!isStatic && ( KeyboardPrefs.preferences.getBoolean("isPhotoSet",false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false))){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(R.string.Alert_string)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    intent.putExtra("isAllRepeat",true);
                                    prefsEditor.putBoolean("isPhotoSet", false);
                                    prefsEditor.putBoolean("isLandScapePhotoSet", false);

                                    if(KeyboardPrefs.supportsApply){                                                        //check supportApply object initialization class
                                        prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                                    }else{
                                        prefsEditor.commit();                                               //here commit is used to save data into preferences
                                    }

                                    sendBroadcast(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    intent.putExtra("isAllRepeat",false);

                                    if(KeyboardPrefs.supportsApply){                                                        //check supportApply oject initialization class
                                        prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                                    }else{
                                        prefsEditor.commit();                                               //here commit is used to save data into preferences
                                    }

                                    sendBroadcast(intent);
                                }
                            }).show();
                }else{
                    if(!isStatic) {
                        prefsEditor.putBoolean("isPhotoSet", false);
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        if (KeyboardPrefs.supportsApply) {
                            prefsEditor.apply();
                        } else {
                            prefsEditor.commit();
                        }
                    }
                    // With no photo to keep, select-all always repeats the theme on all fields.
                    intent.putExtra("isAllRepeat",true);
                    sendBroadcast(intent);
                }
            }else{
                prefsEditor.putBoolean("isSelectedAll", false);
                final Intent intent = new Intent("OUT_KEYBOARD_THEME_CHANGED");
                if (isMaster) {
                    KeyboardPrefs.isDefaultTheme = false;
                    // Turning select-all off applies the first theme as if row 0 had been tapped.
                    objAdapter.setSelectedPath(mThemeItems.get(0).path);
                    intent.putExtra("isOnline", false);
                    intent.putExtra("position",0);
                    intent.putExtra("selectedTheme",mThemeItems.get(0).path);
                    intent.putExtra("folderName",mThemeItems.get(0).path.substring(0, mThemeItems.get(0).path.lastIndexOf("/")));
                    if (!isStatic) {
                        int folderPosition = Integer.parseInt(mThemeItems.get(0).path.substring(0, 1));
                        intent.putExtra("folderPosition",folderPosition);
                    } else {
                        intent.putExtra("folderPosition",0);
                    }


                    KeyboardPrefs.selectedTheme = mThemeItems.get(0).path ;
                    prefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
                    folderEditor.putString("folderName", mThemeItems.get(0).path.substring(0, mThemeItems.get(0).path.lastIndexOf("/")));
                    prefsEditor.commit();
                    KeyboardPrefs.folderName = mThemeItems.get(0).path.substring(0, mThemeItems.get(0).path.lastIndexOf("/"));
                    folderEditor.commit();
                } else {
                    KeyboardPrefs.isDefaultTheme = false;
                    objAdapter.setSelectedPath(mThemeItems.get(0).path);
                    intent.putExtra("isOnline", true);
                    intent.putExtra("position",0);
                    Resources resource = null;
                    try {
                        resource = getApplicationContext().getPackageManager().getResourcesForApplication(folderName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The first online theme's text colour comes from "colorCode0" and has no
                    // fallback.
                    int textColor = resource.getInteger(resource.getIdentifier("colorCode" + 0, "color", folderName));
                    int swipeColor   =   -1;
                    try {
                        swipeColor   =   resource.getInteger(resource.getIdentifier("swipeColorCode" + 0, "color", folderName)); 
                        }catch (Exception e) {
                      }	
                    intent.putExtra("textColorCode",textColor);
                    intent.putExtra("swipeColorCode",swipeColor);
                    intent.putExtra("selectedTheme",mThemeItems.get(0).path);
                    intent.putExtra("folderName",folderName);
                    intent.putExtra("folderPosition",0);
                    KeyboardPrefs.selectedTheme = mThemeItems.get(0).path;
                    prefsEditor.putString("selectedTheme", KeyboardPrefs.selectedTheme);
                    folderEditor.putString("folderName", folderName);
                    prefsEditor.commit();
                    KeyboardPrefs.folderName = folderName;
                    folderEditor.commit();
                }



                // Unlike the other two paths, this check also runs for static themes, so turning
                // the toggle off can clear a photo in static mode too.
                if(KeyboardPrefs.preferences.getBoolean("isPhotoSet",false) || KeyboardPrefs.preferences.getBoolean("isLandScapePhotoSet", false)){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(R.string.Alert_string)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {



                                    intent.putExtra("photochange",true);
                                    prefsEditor.putBoolean("isPhotoSet", false);
                                    prefsEditor.putBoolean("isLandScapePhotoSet", false);

                                    if(KeyboardPrefs.supportsApply){                                                        //check supportApply object initialization class
                                        prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                                    }else{
                                        prefsEditor.commit();                                               //here commit is used to save data into preferences
                                    }

                                    sendBroadcast(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    intent.putExtra("photochange",false);

                                    if(KeyboardPrefs.supportsApply){                                                        //check supportApply oject initialization class
                                        prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                                    }else{
                                        prefsEditor.commit();                                               //here commit is used to save data into preferences
                                    }

                                    sendBroadcast(intent);
                                }
                            }).show();
                }else{

                        prefsEditor.putBoolean("isPhotoSet", false);
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        intent.putExtra("photochange",true);

                        if(KeyboardPrefs.supportsApply){                                                        //check supportApply object initialization class
                            prefsEditor.apply();                                                    //here if supported then apply method without return valie; fast process run in back ground thread
                        }else{
                            prefsEditor.commit();                                               //here commit is used to save data into preferences
                        }
                    sendBroadcast(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Requests garbage collection before the activity goes away, for example to help free the
        // decoded keyboard bitmap.
        System.gc();
        super.onDestroy();
    }
}
