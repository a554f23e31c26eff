/*
 * Mutable static fields shared app-wide: a counter, flags and theme names.
 */
package unnamed;

public class GlobalState {
	public static int counter = 0;
	public static boolean loading = false;
	public static String[] themeNames;
	public static boolean enabled= false;
	public static String currentTheme;
	
}
