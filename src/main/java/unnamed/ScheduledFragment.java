/*
 * Shows fixed text and a button whose click starts ScheduleRechargeActivity with no scheduled
 * recharge, the HomeBean from the arguments and true.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.ScheduleRechargeActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;

/**
 * The scheduled recharges, with a button to schedule one.
 */
public class ScheduledFragment extends TextFragment {

	public static ScheduledFragment newInstance(Bundle params) {
		ScheduledFragment fragment = new ScheduledFragment();
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.scheduled_text);
	}

	@Override
	protected int getButtonText() {
		return R.string.scheduled_button;
	}

	@Override
	public void onClick(View view) {
		// Read at click time from the arguments, so it is null when they carry no HOME_BEAN.
		HomeBean homeBean = (HomeBean) getArguments().getSerializable(IntentKeys.HOME_BEAN);
		ScheduleRechargeActivity.start(getActivity(), null, homeBean, true);
	}
}
