/*
 * Relays each GCM push message as a broadcast limited to this package, with the action
 * ...action.push.message and the push's extras copied onto it. It also supplies the registration
 * parameters built by PushParametersBuilder.
 */
package br.com.bellalio.recarga.multi.notification;

import android.content.Context;
import android.content.Intent;

import br.com.mcare.notification.GCMIntentService;

import java.util.Map;

import unnamed.AppInitializer;
import unnamed.PushParametersBuilder;

/**
 * 
 * <p>
 * Classe que extende da GCMIntentService para escutar os push's e transformar em broadcasts no Android. 
 * </p>
 * 
 */
public class NotificationMessageService extends GCMIntentService {

	@Override
	protected final void onMessage(final Context context, final Intent intent) {
		AppInitializer.logDebug("NotificationMessageService", "Gcm Received Message And Sending Broadcast [ br.com.bellalio.recarga.multi.action.push.message ]");

		final Intent it = new Intent("br.com.bellalio.recarga.multi.action.push.message");
		it.putExtras(intent.getExtras());
		// Restricting the package keeps the push payload inside this app.
		it.setPackage(context.getPackageName());
		context.sendBroadcast(it);
	}

	@Override
	public final Map<String, String> getRegistrationParameters() {
		return PushParametersBuilder.build(getApplicationContext());
	}
}
