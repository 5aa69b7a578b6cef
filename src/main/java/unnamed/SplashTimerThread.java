package unnamed;

import android.content.Intent;

import br.com.bellalio.recarga.multi.activity.SamsungSplashActivity;
import br.com.bellalio.recarga.multi.activity.SplashActivity;

/**
 * Shows the Samsung splash for its duration, then opens the app's own splash.
 */
public class SplashTimerThread extends Thread {

	private final SamsungSplashActivity activity;

	public SplashTimerThread(SamsungSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(activity.splashDurationMs);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, SplashActivity.class));
				activity.finish();
			}
		});
	}
}
