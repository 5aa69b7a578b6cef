/*
 * Second step of SMS sign-in: it shows the formatted number and a field for the code. The button
 * posts the number and the trimmed input through SignInSmsFragment.postAuth. A 2xx answer adds an
 * account named with the number, sets RESULT_OK and finishes. Any other answer, or no answer at
 * all, shows a failure toast.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.multi.R;

/**
 * Entry of the code sent by SMS to the number it is given; the right code adds the app's account
 * named with the number.
 */
public class SignInCodeFragment extends TextFragment implements SplashLoader.ResultListener {

	public static SignInCodeFragment newInstance(String msisdn, String authUrl) {
		return SignInSmsFragment.withArguments(new SignInCodeFragment(), msisdn, authUrl);
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.sign_in_code_text, NumberFormatter.formatPhone(arguments.getString(SignInSmsFragment.ARG_MSISDN)));
	}

	@Override
	protected int getInputHint() {
		return R.string.sign_in_code_hint;
	}

	@Override
	protected int getButtonText() {
		return R.string.sign_in_button;
	}

	@Override
	public void onClick(View view) {
		SignInSmsFragment.postAuth(this, getInput(), this);
	}

	@Override
	public void onResult(SplashResult result) {
		if (SignInSmsFragment.isSuccess(result)) {
			// The account is named with the number from the arguments, not with the typed code;
			// the sign-in test reads that number back as the user id.
			Account account = new Account(getArguments().getString(SignInSmsFragment.ARG_MSISDN), DeviceInfo.ACCOUNT_TYPE);
			AccountManager.get(getActivity()).addAccountExplicitly(account, null, null);
			// This result goes back past the SMS screen, because that screen started this one with
			// FLAG_ACTIVITY_FORWARD_RESULT.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			showMessage(R.string.sign_in_failure);
		}
	}
}
