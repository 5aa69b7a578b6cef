package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;

/**
 * Sign-in by SMS for the number it is given.
 */
public class SignInSmsFragment extends TextFragment {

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

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.sign_in_sms_text, NumberFormatter.formatPhone(arguments.getString(ARG_MSISDN)));
	}
}
