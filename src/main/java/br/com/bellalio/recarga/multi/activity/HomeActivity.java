/*
 * Shows the customer's quick recharges as a tappable list, using the HomeBean passed in the
 * launching intent. When that bean has a customer, it first labels the quick recharges, saves the
 * server's app switches as boolean preferences and rewrites the widget's rows, in that order. A
 * tap on a row opens RechargeValuesActivity. So does an intent whose quick recharge id matches a
 * row. In both cases the same HomeBean goes along with a RechargeBean copied from that quick
 * recharge. The menu opens the scheduled recharges or the terms, and the inflated menu is kept in
 * the menu field inherited from BaseActivity.
 */
package br.com.bellalio.recarga.multi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;
import br.com.bellalio.recarga.multi.bean.AppConfiguration;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.QuickRechargeBean;
import br.com.bellalio.recarga.multi.bean.RechargeBean;
import br.com.bellalio.samsung.recarga.provider.WidgetDetails;
import br.com.bellalio.samsung.recarga.provider.WidgetProvider;
import br.com.bellalio.samsung.recarga.receiver.WidgetUpdateReceiver;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntentKeys;
import unnamed.PreferenceHelper;

/**
 * The customer's home: the quick recharges, each opening its recharge. Started with the HomeBean
 * that the splash loaded; singleTop, so screens that return here with CLEAR_TOP keep it.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Null when the intent has no HOME_BEAN extra; it is still forwarded as it is to the recharge
	 * and scheduled screens.
	 */
	private HomeBean homeBean;

	/**
	 * Starts empty so that a missing bean or customer gives an empty list. Otherwise it is
	 * replaced by the customer's own list, whose order sets the positions that onItemClick reads.
	 */
	private List<QuickRechargeBean> quickRecharges = new ArrayList<QuickRechargeBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout set up here must contain the R.id.content group that the list is added to
		// below.
		super.setUpActivityWithHomeUp(savedInstanceState, R.layout.recargamulti_screen_generic, false);

		homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
		if (homeBean != null && homeBean.customer != null) {
			quickRecharges = homeBean.customer.quickRechargeList;
			// Runs before fillWidget and before the row texts are built, because both read
			// getLabel() from these beans.
			QuickRechargeBean.setNames(this, quickRecharges, homeBean.customer.otherNumberList);
			storeConfigurations();
			fillWidget();
		}

		List<String> items = new ArrayList<String>();
		for (QuickRechargeBean quickRecharge : quickRecharges) {
			// Each row has two lines, for example "label | carrier" and then "R$ " followed by
			// getStrValue().
			items.add(quickRecharge.getLabel() + " | " + quickRecharge.carrier + "\nR$ " + quickRecharge.getStrValue());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.content)).addView(list);

		// Opened from the widget: go straight to that quick recharge, on first creation only.
		long quickRechargeId = savedInstanceState == null ? getIntent().getLongExtra(IntentKeys.QUICK_RECHARGE_ID, -1) : -1;
		// With the default of -1, nothing opens unless a quick recharge's id is itself -1.
		for (QuickRechargeBean quickRecharge : quickRecharges) {
			if (quickRecharge.id == quickRechargeId) {
				openRecharge(quickRecharge);
			}
		}
	}

	private void storeConfigurations() {
		if (homeBean.appConfigurationList != null) {
			for (AppConfiguration configuration : homeBean.appConfigurationList) {
				// The name disableMonthlyRechargeNotification is stored under
				// AppStrings.prefKey_appConfig_disableMonthlyRechargeNotification. If a name
				// appears twice, the last value written stays.
				PreferenceHelper.putBoolean(this, "appConfig_" + configuration.name, configuration.value);
			}
		}
	}

	/**
	 * Replaces the widget's rows with the quick recharges and asks the widget to reload.
	 */
	private void fillWidget() {
		// All rows are deleted first, so the widget holds only the current quick recharges and no
		// leftovers from an earlier customer or list.
		getContentResolver().delete(WidgetProvider.CONTENT_URI, null, null);
		for (QuickRechargeBean quickRecharge : quickRecharges) {
			WidgetDetails details = new WidgetDetails(quickRecharge.getLabel(), quickRecharge.carrier, quickRecharge.msisdn,
					quickRecharge.id, quickRecharge.value);
			getContentResolver().insert(WidgetProvider.CONTENT_URI, details.getContentValues());
		}
		// Sent once, after every insert, so the receiver reloads the widget from the complete new
		// set of rows.
		sendBroadcast(new Intent(this, WidgetUpdateReceiver.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes quickRecharges directly, because the adapter's items were built
		// from that list in the same order.
		openRecharge(quickRecharges.get(position));
	}

	private void openRecharge(QuickRechargeBean quickRecharge) {
		Intent intent = new Intent(this, RechargeValuesActivity.class);
		intent.putExtra(IntentKeys.HOME_BEAN, homeBean);
		intent.putExtra(IntentKeys.RECHARGE_BEAN, new RechargeBean(quickRecharge));
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.recargamulti_menu_home, menu);
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_scheduled) {
			ScheduledActivity.start(this, homeBean);
			return true;
		}
		if (item.getItemId() == R.id.menu_terms) {
			startActivity(new Intent(this, TermsActivity.class));
			return true;
		}
		// Any other item, such as home up, is left to BaseActivity.
		return super.onOptionsItemSelected(item);
	}
}
