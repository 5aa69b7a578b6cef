/*
 * Answers the account manager for the app's account type. For addAccount it hands back, under
 * KEY_INTENT, an intent for WizardActivity with the EXTRA_WIZARD_SECOND_FRAGMENT extra set to
 * true. The system then starts that activity instead of adding an account itself. Editing,
 * credential checks, tokens, token labels and features are not implemented: each of those returns
 * null.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.multi.activity.WizardActivity;

/**
 * The app's account authenticator: adding an account opens the wizard on its sign-in page.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * Used only to build the wizard intent in addAccount.
	 */
	private final Context context;

	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		Intent intent = new Intent(context, WizardActivity.class);
		intent.putExtra("br.com.bellalio.recarga.multi.EXTRA_WIZARD_SECOND_FRAGMENT", true);
		// Forwarding the response lets the started activity deliver its result back to the caller
		// of addAccount.
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		Bundle result = new Bundle();
		// Returning only an intent, with no account name, means the account is created later by
		// whatever that activity does.
		result.putParcelable(AccountManager.KEY_INTENT, intent);
		return result;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}
}
