/*
 * Builds the text from a formatted number. It uses the scheduled recharge's msisdn when one was
 * passed, otherwise the customer's, otherwise an empty string.
 */
package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.ScheduledRechargeBean;

/**
 * Scheduling of a recharge for the scheduled recharge's number, or the customer's own.
 */
public class ScheduleRechargeFragment extends TextFragment {

	public static ScheduleRechargeFragment newInstance(Bundle params) {
		ScheduleRechargeFragment fragment = new ScheduleRechargeFragment();
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	protected String getText(Bundle arguments) {
		ScheduledRechargeBean scheduled = (ScheduledRechargeBean) arguments.getSerializable(IntentKeys.SCHEDULED_RECHARGE_BEAN);
		HomeBean homeBean = (HomeBean) arguments.getSerializable(IntentKeys.HOME_BEAN);
		// With no scheduled bean and a customer msisdn of "5521987654321", the text gets "(21)
		// 98765-4321"; an empty string stays empty.
		String msisdn = scheduled != null ? scheduled.msisdn : homeBean != null ? homeBean.customer.msisdn : "";
		return getString(R.string.schedule_recharge_text, NumberFormatter.formatPhone(msisdn));
	}
}
