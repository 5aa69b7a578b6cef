/*
 * Hosts the recharge-values screen. On first creation it copies the optional home and recharge
 * beans from the launching intent into an argument bundle. It then attaches a
 * RechargeValuesFragment built from that bundle to the generic content container. When the
 * activity is recreated with saved state, the fragment manager restores the fragment itself, so no
 * new one is added and both bean fields stay null.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.RechargeBean;

import unnamed.IntentKeys;
import unnamed.RechargeValuesFragment;

public class RechargeValuesActivity extends BaseActivity {
	// {@link HomeBean}
	private HomeBean homeBean;

	// {@link RechargeBean}
	private RechargeBean rechargeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set layout
		super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);

		// Begin a fragment transaction
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// Adding only on first creation avoids stacking a second fragment on top of the restored
		// one.
		if (savedInstanceState == null) {

			// Retrieve the parameters received from the intent
			if (getIntent().hasExtra(IntentKeys.HOME_BEAN)) {
				homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
			}
			if (getIntent().hasExtra(IntentKeys.RECHARGE_BEAN)) {
				rechargeBean = (RechargeBean) getIntent().getSerializableExtra(IntentKeys.RECHARGE_BEAN);
			}

			RechargeValuesFragment fragment = RechargeValuesFragment.newInstance();
			Bundle params = new Bundle();
			// home bean
			if (homeBean != null) {
				params.putSerializable(IntentKeys.HOME_BEAN, homeBean);
			}
			// recharge bean
			if (rechargeBean != null) {
				params.putSerializable(IntentKeys.RECHARGE_BEAN, rechargeBean);
			}
			// set the parameters
			fragment.setArguments(params);
			ft.add(R.id.content, fragment, "teste").commit();

		}

	}

}
