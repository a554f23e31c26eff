package unnamed;

import android.content.SharedPreferences;

/**
 * The keyboard's shared settings. MainActivity fills the preference fields: themePrefs and
 * preferences are one file, settingsPrefs and folderPreferences another.
 */
public class KeyboardPrefs {
	public static SharedPreferences themePrefs, preferences;
	public static SharedPreferences settingsPrefs, folderPreferences;
	/** SharedPreferences.Editor.apply() exists on every SDK the app supports. */
	public static boolean useApply = true, supportsApply = true;

	public static String currentFolder, folderName, selectedTheme, selectedFolderIcon;
	public static boolean allThemesSelected, isPhotoSet, isStaticTheme, isDefaultTheme;
}
