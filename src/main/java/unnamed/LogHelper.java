package unnamed;

/**
 * Logging for the background services, through {@link AppInitializer}.
 */
public final class LogHelper {

	private LogHelper() {
	}

	public static void debug(String tag, String message) {
		AppInitializer.debug(tag, message);
	}

	public static void error(String tag, String message) {
		AppInitializer.logError(tag, message);
	}
}
