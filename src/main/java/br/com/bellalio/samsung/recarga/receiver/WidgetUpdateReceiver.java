/*
 * Responds to every broadcast it receives by asking WidgetIntentHelper to update all widgets,
 * without checking the action.
 */
package br.com.bellalio.samsung.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetIntentHelper;

public class WidgetUpdateReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		WidgetIntentHelper.updateAll(context);
	}
}
