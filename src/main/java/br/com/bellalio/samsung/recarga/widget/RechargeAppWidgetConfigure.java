/*
 * Runs when a widget is added and allows only one: if the new id is the only one the provider has,
 * it is returned as the result; otherwise the user is told and the new id is deleted.
 */
package br.com.bellalio.samsung.recarga.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import br.com.bellalio.recarga.multi.R;

public class RechargeAppWidgetConfigure extends Activity
{
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set first so that any early finish, such as a missing id, cancels placing the widget.
		setResult(RESULT_CANCELED);
		
		if (loadWidgetId())
		{
			if (isLastWidget())
				returnWidgetId();
			else
			{
				Toast.makeText(this, R.string.widget_only_one, Toast.LENGTH_LONG).show();
				deleteWidget();
			}
		}
		
		finish();
	}
	
	private boolean loadWidgetId()
	{
		if( (getIntent() != null) && (getIntent().getExtras() != null) )
		{
			Bundle bundle = getIntent().getExtras();
			// A missing extra falls back to INVALID_APPWIDGET_ID, which makes this method report
			// failure.
			appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			
			return (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		else
		{
			return false;
		}
	}

	private boolean isLastWidget()
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		int[] widgets = manager.getAppWidgetIds(new ComponentName(this, RechargeAppWidgetProvider.class));
		
		// The widget being configured is already counted, so a single id means it is the only one.
		return (widgets == null || widgets.length <= 1);
	}
	
	private void returnWidgetId()
	{
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);	
	}
	
	private void deleteWidget()
	{
		AppWidgetHost host = new AppWidgetHost(this, appWidgetId);
		host.deleteAppWidgetId(appWidgetId);
	}
}
