package unnamed;

import android.app.Activity;

/**
 * Tracks a screen while it is visible.
 */
public interface AnalyticsStrategy {
	void startTracking(Activity activity);

	void stopTracking(Activity activity);
}
