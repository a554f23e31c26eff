package unnamed;

/**
 * One theme: an asset path with its background for the theme lists, or a name, image url and
 * store url for the online themes.
 */
public class ThemeItem {
	public String path;
	public String backgroundPath;
	public String name;
	public String imageUrl;
	public String storeUrl;

	/**
	 * Every field starts null. The list themes set path and backgroundPath afterwards.
	 */
	public ThemeItem() {
	}

	/**
	 * Used for online themes; path and backgroundPath stay null.
	 */
	public ThemeItem(String name, String imageUrl, String storeUrl) {
		this.name = name;
		this.imageUrl = imageUrl;
		this.storeUrl = storeUrl;
	}
}
