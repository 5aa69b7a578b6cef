/*
 * Maps three system broadcasts (boot completed, power connected and connectivity change) to
 * matching ImAliveAction values and starts ImAliveIntentService. That service sends only while
 * registration is still pending. Other actions start nothing.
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
 * Objetivo é o de escutar as broadcasts do sistema/Android e chamar o
 * ImAliveIntentService para que seja enviado o im alive.
 * </p>
 * 
 */
public class ImAliveSystemReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			AppInitializer.logDebug("ImAliveSystemReceiver", "IAM_ALIVE Action: [ android.intent.action.BOOT_COMPLETED ]");
			ImAliveIntentService.start(context, ImAliveAction.ACTION_BOOT_COMPLETED);
		}
		else if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
			AppInitializer.logDebug("ImAliveSystemReceiver", "IAM_ALIVE Action: [ android.intent.action.ACTION_POWER_CONNECTED ]");
			ImAliveIntentService.start(context, ImAliveAction.ACTION_POWER_CONNECTED);
		}
		else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			AppInitializer.logDebug("ImAliveSystemReceiver", "IAM_ALIVE Action: [ android.net.conn.CONNECTIVITY_CHANGE ]");
			ImAliveIntentService.start(context, ImAliveAction.ACTION_CONNECTIVITY_CHANGE);
		}

		// Runs after every action. After BOOT_COMPLETED this matters most, since AlarmManager
		// alarms do not survive a reboot.
		AlarmReceiver.createAlarms(context);

	}
	
}
