/*
 * Shows the Samsung splash layout, runs application initialization, hides the action bar, reads
 * the device id and then starts a SplashTimerThread given this activity.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import br.com.bellalio.recarga.multi.R;

import unnamed.AppInitializer;
import unnamed.DeviceInfo;
import unnamed.SplashTimerThread;

public class SamsungSplashActivity extends ActionBarActivity {

	public boolean finished = true;
	public int splashDurationMs = 2000;
	public String deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Samsung splash layout
		setContentView(R.layout.recargamulti_screen_splash_samsung);

		// Fire application initialization
		AppInitializer.initialize(this);

		getSupportActionBar().hide();
		deviceId = DeviceInfo.getDeviceId(this);

		// Started last, so deviceId is already assigned when the thread begins.
		new SplashTimerThread(this).start();

	}

}
