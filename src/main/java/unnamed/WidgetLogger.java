package unnamed;

/**
 * Logging for the widget classes, through {@link AppInitializer}.
 */
public final class WidgetLogger {

	private WidgetLogger() {
	}

	public static void log(String tag, String message) {
		AppInitializer.debug(tag, message);
	}
}
