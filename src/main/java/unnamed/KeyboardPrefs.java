package unnamed;

import android.content.SharedPreferences;

/**
 * The keyboard's shared settings. MainActivity fills the two preference fields.
 */
public class KeyboardPrefs {
	/**
	 * These are null until MainActivity.onCreate runs, so calling through them earlier throws
	 * NullPointerException.
	 */
	public static SharedPreferences preferences, folderPreferences;
	/** SharedPreferences.Editor.apply() exists on every SDK the app supports. */
	public static boolean supportsApply = true;

	/**
	 * Plain static state, shared by every screen in the process.
	 */
	public static String currentFolder, folderName, selectedTheme, selectedFolderIcon;
	public static boolean allThemesSelected, isPhotoSet, isStaticTheme, isDefaultTheme;
}
