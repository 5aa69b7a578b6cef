package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;

/**
 * Identifies the device and the signed-in user.
 */
public final class DeviceInfo {

	/** Account type of the app's authenticator (res/xml/authenticator.xml). */
	public static final String ACCOUNT_TYPE = "br.com.bellalio.recarga.multi";

	private DeviceInfo() {
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Name of the app's account, or null when there is none.
	 */
	public static String getUserId(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		return accounts.length > 0 ? accounts[0].name : null;
	}
}
