/*
 * Turns the app's own broadcasts into ImAliveIntentService starts and rebuilds the monthly alarms
 * on every broadcast it receives. sendBroadcastAction is the sending side, and
 * AlarmReceiver.onReceive uses it after each alarm. onReceive matches exact action strings. An
 * action that matches neither still reaches createAlarms.
 */
package br.com.bellalio.recarga.multi.imalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.multi.receiver.AlarmReceiver;

import unnamed.AppInitializer;
import unnamed.ImAliveAction;

/**
 * 
 * <p>
 * Objetivo é o de escutar as broadcasts registradas nesse receiver e chamar o
 * ImAliveIntentService para que seja enviado o im alive.
 * </p>
 * 
 */
public class ImAliveInternalReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("br.com.bellalio.recarga.multi.ACTION_APP_START")) {
			AppInitializer.logDebug("ImAliveInternalReceiver", "IAM_ALIVE Action: [ br.com.bellalio.recarga.multi.ACTION_APP_START ]");
			ImAliveIntentService.start(context, ImAliveAction.ACTION_APP_START);
		}
		else if (intent.getAction().equals("br.com.bellalio.recarga.multi.ACTION_INTERNAL_NOTIFICATION")) {
			AppInitializer.logDebug("ImAliveInternalReceiver", "IAM_ALIVE Action: [ br.com.bellalio.recarga.multi.ACTION_INTERNAL_NOTIFICATION ]");
			ImAliveIntentService.start(context, ImAliveAction.ACTION_INTERNAL_NOTIFICATION);
		}

		// createAlarms cancels each alarm by request code before setting it again, so repeated
		// broadcasts do not pile up alarms.
		AlarmReceiver.createAlarms(context);

	}

	public static void sendBroadcastAction(Context context, ImAliveAction broadcastAction) {
		if (context == null) {
			throw new IllegalArgumentException("Context parameter is required!");
		}

		if (broadcastAction == null) {
			throw new IllegalArgumentException("TriggerAction parameter is required!");
		}

		final Intent intent = new Intent(broadcastAction.getBroadcastAction());
		// Limiting the intent to this package keeps delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

}
