/*
 * Bound service that exposes an AccountAuthenticator to the platform account framework: onCreate
 * builds the authenticator once and onBind hands out its binder, with lifecycle messages logged
 * only when verbose logging is enabled for the tag.
 */
package br.com.bellalio.recarga.multi.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.AccountAuthenticator;

/**
 * Service to handle Account authentication. It instantiates the authenticator and returns its IBinder.
 */
public class AuthenticationService extends Service {

	private AccountAuthenticator accountAuthenticator;
	private static final String LOG_TAG = "AuthenticationService";

	@Override
	public void onCreate() {
		if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			Log.v(LOG_TAG, "Conta MEU Authentication Service started.");

		}
		accountAuthenticator = new AccountAuthenticator(this);
	}

	@Override
	public void onDestroy() {
		if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			Log.v(LOG_TAG, "Conta MEU Authentication Service stopped.");

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
			Log.v(LOG_TAG, "getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
		}
		// Relies on onCreate having built the authenticator, which the platform does before any
		// onBind.
		return accountAuthenticator.getIBinder();
	}
}
