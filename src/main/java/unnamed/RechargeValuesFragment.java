package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.bean.DynamicValueBean;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.RechargeBean;

/**
 * The number and carrier of the recharge, and the values the home offers for that carrier.
 */
public class RechargeValuesFragment extends TextFragment {

	public static RechargeValuesFragment newInstance() {
		return new RechargeValuesFragment();
	}

	@Override
	protected String getText(Bundle arguments) {
		HomeBean homeBean = (HomeBean) arguments.getSerializable(IntentKeys.HOME_BEAN);
		RechargeBean rechargeBean = (RechargeBean) arguments.getSerializable(IntentKeys.RECHARGE_BEAN);
		StringBuilder values = new StringBuilder();
		if (homeBean != null && homeBean.dynamicValueList != null) {
			for (DynamicValueBean dynamicValue : homeBean.dynamicValueList) {
				if (dynamicValue.carrier.equalsIgnoreCase(rechargeBean.carrier)) {
					for (Double value : dynamicValue.values) {
						values.append(values.length() > 0 ? ", " : "").append(NumberFormatter.formatValue(value, "R$ ", "#,##0"));
					}
				}
			}
		}
		return getString(R.string.recharge_values_text, NumberFormatter.formatPhone(rechargeBean.msisdn), rechargeBean.carrier, values);
	}
}
