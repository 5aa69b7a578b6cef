/*
 * Builds the push registration parameters. deviceId, the Android ID, is always included; userId is
 * added only when getUserId finds the app's account and does not return null.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with the push registration.
 */
public final class PushParametersBuilder {

	private PushParametersBuilder() {
	}

	public static Map<String, String> build(Context context) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("deviceId", DeviceInfo.getDeviceId(context));
		String userId = DeviceInfo.getUserId(context);
		if (userId != null) {
			parameters.put("userId", userId);
		}
		return parameters;
	}
}
