package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Application start-up and logging. Debug messages are only logged when the app is debuggable;
 * warnings and errors are always logged.
 */
public final class AppInitializer {

	private static boolean debuggable;

	private AppInitializer() {
	}

	public static void initialize(Context context) {
		init(context);
	}

	public static void init(Context context) {
		debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void logDebug(String tag, String message) {
		if (debuggable) {
			Log.d(tag, message);
		}
	}

	public static void debug(String tag, String message) {
		logDebug(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void error(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
