package unnamed;

/**
 * Where this app's themes live on the theme service.
 */
public class ThemeConfig {
	/**
	 * This matches the "themes" asset folder that the first home row opens.
	 */
	public static String folderName = "themes";
}
