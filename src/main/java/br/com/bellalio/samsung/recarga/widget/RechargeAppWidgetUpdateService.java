/*
 * Redraws every instance of the recharge widget when started with a reload, up, down or refresh
 * action. Up and down move the stored index by one, reload resets it to 0 and refresh keeps it;
 * the view is then built from WidgetStateStore and pushed to all widgets of
 * RechargeAppWidgetProvider at once. With data, the view shows the bean at the index plus arrows
 * that broadcast up or down back to the provider; without data it shows only the empty panel. Each
 * start ends with the service stopping itself.
 */
package br.com.bellalio.samsung.recarga.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.bean.QuickRechargeBean;

import unnamed.WidgetIntentHelper;
import unnamed.WidgetStateStore;
import unnamed.WidgetLogger;

public class RechargeAppWidgetUpdateService extends Service
{
	/**
	 * Set at the start of each onStart and read by the build methods, so they must only run after
	 * it is assigned.
	 */
	private Context appContext;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);

		appContext = getApplicationContext();

		AppWidgetManager manager = AppWidgetManager.getInstance(appContext);

		// The intent must carry an action, since a null one would throw on the equals calls below.
		String action = intent.getAction();
		WidgetLogger.log(getClass().getSimpleName(), "onStart (action: " + action + ")");

		if (    (action.equals("br.com.bellalio.samsung.recarga.widget.action_reload")) ||
				(action.equals("br.com.bellalio.samsung.recarga.widget.action_up")) ||
				(action.equals("br.com.bellalio.samsung.recarga.widget.action_down")) ||
				(action.equals("br.com.bellalio.samsung.recarga.widget.action_refresh")))
		{
			// get current index
			int index = WidgetStateStore.getIndex(appContext);

			// The index is not clamped here; buildViewWithData only offers up when the index is
			// not 0 and down when it is below count - 1. Example: at index 2 of 3 items, down is
			// disabled, so only up can follow, giving index 1.
			if (action.equals("br.com.bellalio.samsung.recarga.widget.action_up"))
				WidgetStateStore.setIndex(appContext, --index);
			else if (action.equals("br.com.bellalio.samsung.recarga.widget.action_down"))
				WidgetStateStore.setIndex(appContext, ++index);
			else if (action.equals("br.com.bellalio.samsung.recarga.widget.action_reload"))
				WidgetStateStore.setIndex(appContext, 0);

			//update
			RemoteViews views = buildView();
			ComponentName component = new ComponentName(appContext, RechargeAppWidgetProvider.class);
			manager.updateAppWidget(component, views);
			WidgetLogger.log(getClass().getSimpleName(), "onStart (updateAppWidget...)");
		}

		// Reached for every action, including unknown ones, so each start ends with the service
		// stopping.
		stopSelf();
	}

	private RemoteViews buildView()
	{
		if (WidgetStateStore.hasData(appContext))
		{
			WidgetLogger.log(getClass().getSimpleName(), "buildView (data)");
			return buildViewWithData();
		}
		else
		{
			WidgetLogger.log(getClass().getSimpleName(), "buildView (no data)");
			return buildViewWithoutData();
		}
	}
	
	private RemoteViews buildViewWithData()
	{
		RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.activity_widget);

		//switch views
		views.setViewVisibility(R.id.any_data, View.GONE);
		views.setViewVisibility(R.id.has_data, View.VISIBLE);

		//app launch
		setLaunchClick(views, R.id.widget_header);

		//other data
		int index = WidgetStateStore.getIndex(appContext);
		QuickRechargeBean bean = WidgetStateStore.getBean(appContext, index);

		views.setTextViewText(R.id.widget_contact_label,   bean.label);
		views.setTextViewText(R.id.widget_contact_carrier, bean.carrier);
		views.setTextViewText(R.id.widget_contact_number,  bean.getMsisdn());
		// The value is cast to int, so 12.5 is shown as 12 in the formatted string.
		views.setTextViewText(R.id.widget_recharge_value,
							  String.format(appContext.getResources().getString(R.string.widget_recharge_value), (int) bean.value));

		//intent
		Intent rechargeIntent = WidgetIntentHelper.buildRechargeIntent(appContext, bean.id);
		// FLAG_UPDATE_CURRENT replaces the extras of a matching existing pending intent, so a
		// reused one carries the id of the bean now shown.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, rechargeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_recharge_details, pendingIntent);

		int count = WidgetStateStore.getCount(appContext);

		WidgetLogger.log(getClass().getSimpleName(), "buildViewData (index/size= " + index + "/" + count + ")");

		// A single item hides both arrows but keeps their space, since INVISIBLE, unlike GONE,
		// still takes part in layout.
		if (count == 1)
		{
			views.setViewVisibility(R.id.widget_up_spacer, View.INVISIBLE);
			views.setViewVisibility(R.id.widget_down_spacer, View.INVISIBLE);
		}
		else
		{
			views.setViewVisibility(R.id.widget_up_spacer, View.VISIBLE);
			views.setViewVisibility(R.id.widget_down_spacer, View.VISIBLE);

			// Up is enabled only away from the first item and down only away from the last; for
			// example, index 0 of 3 gives up disabled and down enabled.
			if (index != 0)
			{
				WidgetLogger.log(getClass().getSimpleName(), "buildViewData UP: enabled!");

				// configure UP button
				Intent intentUp = new Intent(appContext, RechargeAppWidgetProvider.class);
	            intentUp.setAction("br.com.bellalio.samsung.recarga.widget.action_up");

	            // The up and down intents differ in action, so the shared request code 0 still
	            // yields two distinct pending intents.
	            views.setOnClickPendingIntent(R.id.widget_up_spacer, PendingIntent.getBroadcast(appContext, 0, intentUp, PendingIntent.FLAG_UPDATE_CURRENT));
	            views.setBoolean(R.id.widget_up_spacer, "setEnabled", true);
	            views.setBoolean(R.id.widget_up, "setEnabled", true);
			}
			else
			{
				WidgetLogger.log(getClass().getSimpleName(), "buildViewData UP: disabled!");

				// disable UP button
				views.setBoolean(R.id.widget_up_spacer, "setEnabled", false);
				views.setBoolean(R.id.widget_up, "setEnabled", false);
			}

			if (index != count - 1)
			{
				WidgetLogger.log(getClass().getSimpleName(), "buildViewData DOWN: enabled!");

				// configure DOWN button
				Intent intentDown = new Intent(appContext, RechargeAppWidgetProvider.class);
	            intentDown.setAction("br.com.bellalio.samsung.recarga.widget.action_down");

	            views.setOnClickPendingIntent(R.id.widget_down_spacer, PendingIntent.getBroadcast(appContext, 0, intentDown, PendingIntent.FLAG_UPDATE_CURRENT));
	            views.setBoolean(R.id.widget_down_spacer, "setEnabled", true);
	            views.setBoolean(R.id.widget_down, "setEnabled", true);
			}
			else
			{
				WidgetLogger.log(getClass().getSimpleName(), "buildViewData DOWN: disabled!");

				// disable DOWN button
				views.setBoolean(R.id.widget_down_spacer, "setEnabled", false);
				views.setBoolean(R.id.widget_down, "setEnabled", false);
			}
		}

		return views;
	}

	private RemoteViews buildViewWithoutData()
	{
		RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.activity_widget);
		// Shows the empty panel instead of the data panel and hides both arrows, since there is
		// nothing to page through.
		views.setViewVisibility(R.id.any_data, View.VISIBLE);
		views.setViewVisibility(R.id.has_data, View.GONE);
		views.setViewVisibility(R.id.widget_up_spacer, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_down_spacer, View.INVISIBLE);

		//app launch
		setLaunchClick(views, R.id.widget_header);

		return views;
	}

	private void setLaunchClick(RemoteViews views, int id)
	{
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this launch click
		// on each rebuild.
		Intent intent = new Intent(appContext, SplashActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(id, pendingIntent);
	}
}
