package unnamed;

/**
 * App-wide switches.
 */
public class AppConfig {
	/** The theme loaders run their network calls on the thread that calls them. */
	public static boolean allowNetworkOnMainThread = true;
}
