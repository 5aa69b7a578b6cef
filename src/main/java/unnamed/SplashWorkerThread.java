/*
 * Ends the splash after its wait, once the load callback has set the result and started the
 * thread. A 200 answer whose body parses to a HomeBean opens the home with that bean, passing on
 * any quick recharge id from the splash's intent. Any other status, a null result or a parse that
 * yields null opens the welcome screen instead, and the splash finishes.
 */
package unnamed;

import android.content.Intent;

import br.com.bellalio.recarga.multi.activity.HomeActivity;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.activity.WelcomeActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;

/**
 * Waits the splash duration, then opens the home when the server answered it, or the welcome
 * screen otherwise, and finishes the splash.
 */
public class SplashWorkerThread extends SplashTimerThread {

	/**
	 * The load callback sets this before start; it is null when the server could not be reached.
	 */
	private volatile SplashResult result;

	public SplashWorkerThread(SplashActivity activity) {
		super(activity, activity.splashDurationMs);
	}

	public void setResult(SplashResult result) {
		this.result = result;
	}

	@Override
	protected void onSplashEnd() {
		HomeBean homeBean = null;
		if (result != null && result.statusCode == 200) {
			homeBean = (HomeBean) new HomeBean().parse(result.body);
		}
		Intent intent;
		if (homeBean != null) {
			intent = new Intent(activity, HomeActivity.class);
			intent.putExtra(IntentKeys.HOME_BEAN, homeBean);
			Intent splashIntent = activity.getIntent();
			if (splashIntent != null && splashIntent.hasExtra(IntentKeys.QUICK_RECHARGE_ID)) {
				intent.putExtra(IntentKeys.QUICK_RECHARGE_ID, splashIntent.getLongExtra(IntentKeys.QUICK_RECHARGE_ID, 0));
			}
		} else {
			intent = new Intent(activity, WelcomeActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
