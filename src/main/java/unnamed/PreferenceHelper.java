/*
 * Wraps the app's default SharedPreferences, fetched again on each call. Reads return the given
 * default when the key is missing, and each write saves a single key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public final class PreferenceHelper {

	private PreferenceHelper() {
	}

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		// A key stored with a different type makes getBoolean throw ClassCastException instead of
		// returning the default.
		return preferences(context).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously on the calling thread, so a read made right after it sees
		// the new value.
		preferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return preferences(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		preferences(context).edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static void remove(Context context, String key) {
		preferences(context).edit().remove(key).commit();
	}
}
