package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SignInCodeActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in by SMS for the number it is given: asks the server to send the code, then opens the
 * code screen, which hands its result on to the screen that started this one.
 */
public class SignInSmsFragment extends TextFragment implements SplashLoader.ResultListener {

	static final String ARG_MSISDN = "msisdn";
	static final String ARG_AUTH_URL = "authUrl";

	public static SignInSmsFragment newInstance(String msisdn, String authUrl) {
		return withArguments(new SignInSmsFragment(), msisdn, authUrl);
	}

	static <T extends TextFragment> T withArguments(T fragment, String msisdn, String authUrl) {
		Bundle arguments = new Bundle();
		arguments.putString(ARG_MSISDN, msisdn);
		arguments.putString(ARG_AUTH_URL, authUrl);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Posts the number, and the code when it is not null, to the sign-in address.
	 */
	static void postAuth(TextFragment fragment, String code, SplashLoader.ResultListener listener) {
		Map<String, String> request = new HashMap<String, String>();
		request.put(ARG_MSISDN, fragment.getArguments().getString(ARG_MSISDN));
		request.put("code", code);
		SplashLoader.post(fragment.getArguments().getString(ARG_AUTH_URL), new Gson().toJson(request), listener);
	}

	static boolean isSuccess(SplashResult result) {
		return result != null && result.statusCode / 100 == 2;
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.sign_in_sms_text, NumberFormatter.formatPhone(arguments.getString(ARG_MSISDN)));
	}

	@Override
	protected int getButtonText() {
		return R.string.sign_in_sms_button;
	}

	@Override
	public void onClick(View view) {
		postAuth(this, null, this);
	}

	@Override
	public void onResult(SplashResult result) {
		if (isSuccess(result)) {
			Intent intent = new Intent(getActivity(), SignInCodeActivity.class).putExtras(getActivity().getIntent());
			startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			getActivity().finish();
		} else {
			showMessage(R.string.sign_in_failure);
		}
	}
}
