package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;

/**
 * Entry of the code sent by SMS to the number it is given.
 */
public class SignInCodeFragment extends TextFragment {

	public static SignInCodeFragment newInstance(String msisdn, String authUrl) {
		return SignInSmsFragment.withArguments(new SignInCodeFragment(), msisdn, authUrl);
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.sign_in_code_text, NumberFormatter.formatPhone(arguments.getString(SignInSmsFragment.ARG_MSISDN)));
	}
}
