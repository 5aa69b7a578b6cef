/*
 * Builds the result text from the fragment arguments: the recharge bean's number and value, both
 * formatted, and the integer stored under "rechargeResult".
 */
package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.bean.RechargeBean;

/**
 * Success of the recharge for result 200, failure otherwise, with its number and value.
 */
public class RechargeResultFragment extends TextFragment {

	public static RechargeResultFragment newInstance(Bundle params) {
		RechargeResultFragment fragment = new RechargeResultFragment();
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	protected String getText(Bundle arguments) {
		RechargeBean rechargeBean = (RechargeBean) arguments.getSerializable(IntentKeys.RECHARGE_BEAN);
		String number = rechargeBean != null ? NumberFormatter.formatPhone(rechargeBean.msisdn) : "";
		// Gives whole reais with a dot for thousands, so 1500.0 becomes "1.500" and 15.0 becomes
		// "15".
		String value = rechargeBean != null ? NumberFormatter.formatValue(rechargeBean.value, "", "#,##0") : "";
		// A missing key reads as 0, which shows the failure text.
		int text = arguments.getInt("rechargeResult") == 200 ? R.string.recharge_result_success : R.string.recharge_result_failure;
		// Both values fill the chosen string's format arguments; each is an empty string when no
		// bean was passed.
		return getString(text, number, value);
	}
}
