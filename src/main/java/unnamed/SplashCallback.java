package unnamed;

import android.app.Activity;

import br.com.bellalio.recarga.multi.activity.SplashActivity;

/**
 * Receives the splash's load result and starts the splash's worker thread with it.
 */
public class SplashCallback implements SplashLoader.ResultListener {

	private final SplashActivity splashActivity;

	/**
	 * The activity that asked for the load is the splash itself.
	 */
	public SplashCallback(Activity activity, SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onResult(SplashResult result) {
		SplashWorkerThread worker = (SplashWorkerThread) splashActivity.loaderThread;
		worker.setResult(result);
		worker.start();
	}
}
