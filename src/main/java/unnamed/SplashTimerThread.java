package unnamed;

import android.app.Activity;
import android.content.Intent;

import br.com.bellalio.recarga.multi.activity.SamsungSplashActivity;
import br.com.bellalio.recarga.multi.activity.SplashActivity;

/**
 * Shows a splash for its duration, then ends it on the UI thread: the Samsung splash opens the
 * app's own splash.
 */
public class SplashTimerThread extends Thread {

	protected final Activity activity;
	private final int durationMs;

	public SplashTimerThread(SamsungSplashActivity activity) {
		this(activity, activity.splashDurationMs);
	}

	protected SplashTimerThread(Activity activity, int durationMs) {
		this.activity = activity;
		this.durationMs = durationMs;
	}

	@Override
	public void run() {
		try {
			sleep(durationMs);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onSplashEnd();
			}
		});
	}

	protected void onSplashEnd() {
		activity.startActivity(new Intent(activity, SplashActivity.class));
		activity.finish();
	}
}
