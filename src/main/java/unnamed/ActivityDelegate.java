package unnamed;

import android.app.Activity;

/**
 * Analytics of the screens that track through a delegate.
 */
public class ActivityDelegate extends DefaultAnalyticsStrategy {

	public ActivityDelegate(Activity activity, String screenName) {
		super(activity, screenName);
	}
}
