/*
 * Reads the home and recharge beans from the arguments and shows the number and carrier as the
 * text. It adds one button per value of every dynamic value entry whose carrier matches the
 * recharge's carrier, ignoring case. A tap stores that value in the recharge bean and posts the
 * bean as JSON to the server's "recharge" path through SplashLoader. The answer's status code, or
 * 500 when no result arrives, goes to RechargeResultActivity together with both beans.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.RechargeResultActivity;
import br.com.bellalio.recarga.multi.bean.DynamicValueBean;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.RechargeBean;

import com.google.gson.Gson;

/**
 * The number and carrier of the recharge, and a choice of each value the home offers for that
 * carrier; the chosen value is recharged and its result shown.
 */
public class RechargeValuesFragment extends TextFragment implements SplashLoader.ResultListener {

	private HomeBean homeBean;

	private RechargeBean rechargeBean;

	public static RechargeValuesFragment newInstance() {
		return new RechargeValuesFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance sets no arguments, so the creator must supply a Bundle before onCreate runs.
		homeBean = (HomeBean) getArguments().getSerializable(IntentKeys.HOME_BEAN);
		rechargeBean = (RechargeBean) getArguments().getSerializable(IntentKeys.RECHARGE_BEAN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the parent's view to be a ViewGroup, since the value buttons are added
		// into it.
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		if (rechargeBean != null && homeBean != null && homeBean.dynamicValueList != null) {
			for (DynamicValueBean dynamicValue : homeBean.dynamicValueList) {
				// A carrier listed in two entries adds the buttons of both.
				if (dynamicValue.carrier.equalsIgnoreCase(rechargeBean.carrier)) {
					for (Double value : dynamicValue.values) {
						Button button = new Button(getActivity());
						button.setText(NumberFormatter.formatValue(value, "R$ ", "#,##0"));
						// The Double tag is read back in onClick as the chosen value.
						button.setTag(value);
						button.setOnClickListener(this);
						view.addView(button);
					}
				}
			}
		}
		return view;
	}

	@Override
	protected String getText(Bundle arguments) {
		return rechargeBean == null ? "" : getString(R.string.recharge_values_text, NumberFormatter.formatPhone(rechargeBean.msisdn), rechargeBean.carrier);
	}

	@Override
	public void onClick(View view) {
		// Replaces the value copied from the quick recharge, so the bean that is posted carries
		// the tapped amount.
		rechargeBean.value = (Double) view.getTag();
		SplashLoader.post(SplashLoader.getServerUrl(getActivity()) + "recharge", new Gson().toJson(rechargeBean), this);
	}

	@Override
	public void onResult(SplashResult result) {
		// 500 is passed when no result came back, which makes RechargeResultFragment show the
		// failure text, since that text appears for anything other than 200.
		RechargeResultActivity.start(getActivity(), homeBean, rechargeBean, result != null ? result.statusCode : 500, null);
	}
}
