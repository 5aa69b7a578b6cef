package unnamed;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SignInSmsActivity;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.activity.WizardActivity;

/**
 * A fragment showing a text and, when it has them, a field and a button, in the layout the
 * fragments share. Used as it is for the wizard pages, whose text is an argument; the sign-in page
 * takes the number and signs in by SMS.
 */
public class TextFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_TEXT = "text";
	private static final String ARG_SIGN_IN = "signIn";

	public static TextFragment newInstance(String text, boolean signIn) {
		TextFragment fragment = new TextFragment();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TEXT, text);
		arguments.putBoolean(ARG_SIGN_IN, signIn);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recargamulti_fragment_text, container, false);
		((TextView) view.findViewById(R.id.fragment_text)).setText(getText(getArguments() != null ? getArguments() : new Bundle()));
		int inputHint = getInputHint();
		if (inputHint != 0) {
			EditText input = (EditText) view.findViewById(R.id.fragment_input);
			input.setHint(inputHint);
			input.setVisibility(View.VISIBLE);
		}
		int buttonText = getButtonText();
		if (buttonText != 0) {
			Button button = (Button) view.findViewById(R.id.fragment_button);
			button.setText(buttonText);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		}
		return view;
	}

	protected String getText(Bundle arguments) {
		return arguments.getString(ARG_TEXT);
	}

	private boolean isSignInPage() {
		return getArguments() != null && getArguments().getBoolean(ARG_SIGN_IN);
	}

	/**
	 * The string id of the field's hint, 0 for no field.
	 */
	protected int getInputHint() {
		return isSignInPage() ? R.string.sign_in_number_hint : 0;
	}

	/**
	 * The string id of the button's text, 0 for no button.
	 */
	protected int getButtonText() {
		return isSignInPage() ? R.string.sign_in_button : 0;
	}

	protected String getInput() {
		return ((EditText) getView().findViewById(R.id.fragment_input)).getText().toString().trim();
	}

	protected void showMessage(int text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * The sign-in page's button: the SMS screen for the number, whose result comes back here.
	 */
	@Override
	public void onClick(View view) {
		String number = getInput();
		if (number.isEmpty()) {
			showMessage(R.string.sign_in_number_empty);
		} else {
			SignInSmsActivity.startForResult(this, number, SplashLoader.getServerUrl(getActivity()) + "auth");
		}
	}

	/**
	 * Signed in: answers the authenticator when it opened the wizard, else opens the splash.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			WizardActivity wizard = (WizardActivity) getActivity();
			if (WizardActivity.isSecondFragment(wizard)) {
				AccountAuthenticatorResponse response = wizard.getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
				Bundle account = new Bundle();
				account.putString(AccountManager.KEY_ACCOUNT_NAME, DeviceInfo.getUserId(wizard));
				account.putString(AccountManager.KEY_ACCOUNT_TYPE, DeviceInfo.ACCOUNT_TYPE);
				response.onResult(account);
			} else {
				startActivity(new Intent(wizard, SplashActivity.class));
			}
			wizard.finish();
		}
	}
}
