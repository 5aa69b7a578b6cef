package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the BugSense crash reporting SDK, which is not served by any package registry:
 * it only logs, under the tag "BugSense", what the app hands it.
 */
public final class BugSenseHandler {

	private static final String TAG = "BugSense";

	private BugSenseHandler() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + context.getPackageName() + " (key " + apiKey + ")");
	}

	public static void setUserIdentifier(String userIdentifier) {
		Log.i(TAG, "user " + userIdentifier);
	}

	public static void sendDataOverWiFiOnly() {
		Log.i(TAG, "data over Wi-Fi only");
	}

	public static void sendEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void sendExceptionMessage(String key, String value, Exception exception) {
		Log.e(TAG, "exception " + key + ": " + value, exception);
	}
}
