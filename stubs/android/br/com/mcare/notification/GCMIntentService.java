package br.com.mcare.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the push service SDK, which is not served by any package registry: an
 * IntentService that hands each received push to onMessage and, on registration, reads the
 * parameters that the app registers with (the push servers themselves are not rebuilt).
 */
public abstract class GCMIntentService extends IntentService {

	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	public GCMIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(this, intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			Log.i("GCMIntentService", "registering with " + getRegistrationParameters());
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	public abstract Map<String, String> getRegistrationParameters();
}
