package br.com.bellalio.recarga.multi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.RechargeBean;
import br.com.bellalio.recarga.multi.bean.RechargeResultBean;

import unnamed.ActivityDelegate;
import unnamed.IntentKeys;
import unnamed.RechargeResultFragment;

public class RechargeResultActivity extends BaseActivity {
	// {@link HomeBean}
	private HomeBean homeBean;

	// {@link RechargeBean}
	private RechargeBean rechargeBean;

	/**
	 * Used when the intent carries no "rechargeResult" extra; the fragment always receives a
	 * result code, this default included.
	 */
	private int rechargeResultCode = 500;
	
	private RechargeResultBean rechargeResultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set layout
		super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);
		
		super.analyticsStrategy = new ActivityDelegate(this, null);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Only on first creation. After recreation the fragment manager restores the fragment with
		// its arguments, and these fields keep their defaults.
		if (savedInstanceState == null) {
			// Retrieve the parameters received from the intent
			if (getIntent().hasExtra(IntentKeys.HOME_BEAN)) {
				homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
			}
			if (getIntent().hasExtra(IntentKeys.RECHARGE_BEAN)) {
				rechargeBean = (RechargeBean) getIntent().getSerializableExtra(IntentKeys.RECHARGE_BEAN);
			}
			if (getIntent().hasExtra(IntentKeys.RECHARGE_RESULT_BEAN)) {
				rechargeResultBean = (RechargeResultBean) getIntent().getSerializableExtra(IntentKeys.RECHARGE_RESULT_BEAN);
			}
			if (getIntent().hasExtra("rechargeResult")) {
				rechargeResultCode = getIntent().getIntExtra("rechargeResult", 500);
			}
			Bundle params = new Bundle();
			// home bean
			if (homeBean != null) {
				params.putSerializable(IntentKeys.HOME_BEAN, homeBean);
			}
			// recharge bean
			if (rechargeBean != null) {
				params.putSerializable(IntentKeys.RECHARGE_BEAN, rechargeBean);
			}
			if (rechargeResultBean != null) {
				params.putSerializable(IntentKeys.RECHARGE_RESULT_BEAN, rechargeResultBean);
			}
			// recharge result
			params.putSerializable("rechargeResult", rechargeResultCode);
			// The code is boxed into the arguments under "rechargeResult"; beans that are absent
			// or null are simply missing keys.
			RechargeResultFragment fragment = RechargeResultFragment.newInstance(params);
			ft.add(R.id.content, fragment, "teste").commit();
		}

	}

	/**
	 * Starts this activity
	 * 
	 * @param context
	 *            Activity's context
	 * @param homeBean
	 *            {@link HomeBean}
	 * @param rechargeBean
	 *            {@link RechargeBean}
	 * @param rechargeResultCode
	 *            result code of the recharge
	 * @param rechargeResultBean
	 *            {@link RechargeResultBean}
	 */
	public static void start(Activity context, HomeBean homeBean, RechargeBean rechargeBean, int rechargeResultCode, RechargeResultBean rechargeResultBean) {

		// Null beans are still put as extras; onCreate reads them back as null and leaves them out
		// of the fragment arguments.
		Intent intent = new Intent(context, RechargeResultActivity.class);
		// Pass the home bean as a parameter
		intent.putExtra(IntentKeys.HOME_BEAN, homeBean);
		// Pass the recharge bean as a parameter
		intent.putExtra(IntentKeys.RECHARGE_BEAN, rechargeBean);
		// Pass the recharge result as a parameter
		intent.putExtra("rechargeResult", rechargeResultCode);
		// Pass the recharge result bean as a parameter
		intent.putExtra(IntentKeys.RECHARGE_RESULT_BEAN, rechargeResultBean);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Home is started after the default back handling. CLEAR_TOP brings a HomeActivity already
		// in the task to the top and finishes the screens above it.
		super.onBackPressed();
		navigateHome();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			navigateHome();
			break;
		}
		// The home item still falls through to the default handling, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Navigate back to home
	 */
	public void navigateHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
