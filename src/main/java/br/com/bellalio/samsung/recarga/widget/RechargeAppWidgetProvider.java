/*
 * Forwards widget events to WidgetStateStore: up and down clicks are dispatched as they arrive,
 * each system update request becomes a refresh, and removing the last widget clears the stored
 * state.
 */
package br.com.bellalio.samsung.recarga.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetStateStore;
import unnamed.WidgetLogger;

public class RechargeAppWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		WidgetLogger.log(getClass().getSimpleName(), "onReceive (action: " + action + ")");

		if ( (action.equals("br.com.bellalio.samsung.recarga.widget.action_up")) ||
			 (action.equals("br.com.bellalio.samsung.recarga.widget.action_down")) )
		{
			WidgetStateStore.dispatchAction(context, action);
		}

		// Every action still reaches the base class, which turns the system widget broadcasts into
		// onUpdate or onDisabled calls.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds)
	{
		WidgetLogger.log(getClass().getSimpleName(), "onUpdate");

		// The ids passed in are not used.
		WidgetStateStore.dispatchAction(context, "br.com.bellalio.samsung.recarga.widget.action_refresh");
	}
	
	@Override
	public void onDisabled(Context context)
	{
		WidgetLogger.log(getClass().getSimpleName(), "onDisabled");
		
		WidgetStateStore.clear(context);
		
		super.onDisabled(context);
	}
}
