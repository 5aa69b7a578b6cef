package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: logs the start and stop of the
 * screen under its name, the activity's class name when none is given.
 */
public class DefaultAnalyticsStrategy implements AnalyticsStrategy {

	private static final String TAG = "Analytics";

	private final String screenName;

	public DefaultAnalyticsStrategy(Activity activity, String screenName) {
		this.screenName = screenName != null ? screenName : activity.getClass().getSimpleName();
	}

	@Override
	public void startTracking(Activity activity) {
		Log.i(TAG, "start " + screenName);
	}

	@Override
	public void stopTracking(Activity activity) {
		Log.i(TAG, "stop " + screenName);
	}
}
