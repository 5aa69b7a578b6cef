/*
 * Shows the main splash layout, broadcasts an app-start notice, runs application initialization,
 * hides the action bar and reads the device id before handing loading to a SplashLoader. The
 * loader gets a SplashCallback bound to this activity. The AsyncTask used for loading can be
 * stored on the activity through the static setTask.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.imalive.ImAliveInternalReceiver;

import org.apache.http.client.methods.HttpRequestBase;

import unnamed.AppInitializer;
import unnamed.DeviceInfo;
import unnamed.ImAliveAction;
import unnamed.SplashCallback;
import unnamed.SplashLoader;
import unnamed.SplashResult;
import unnamed.SplashWorkerThread;

public class SplashActivity extends ActionBarActivity {

	public boolean finished = true;
	public int splashDurationMs = 2000;
	public String deviceId;
        
        private AsyncTask<HttpRequestBase, Void, SplashResult> loadTask;
        
        /**
         * Static, so code holding an activity reference can store the running load task in the
         * private field.
         */
        public static void setTask(SplashActivity splashActivity, AsyncTask task) {
            splashActivity.loadTask = task;
        }
	
	public Thread loaderThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recargamulti_screen_splash);
                
                // Notify that the application was started
                ImAliveInternalReceiver.sendBroadcastAction(this, ImAliveAction.ACTION_APP_START);

		// Fire application initialization
		AppInitializer.initialize(this);

		getSupportActionBar().hide();
		deviceId = DeviceInfo.getDeviceId(this);

		loaderThread = new SplashWorkerThread(this);
                
                new SplashLoader(new SplashCallback(this, this), this).load();

	}

}
