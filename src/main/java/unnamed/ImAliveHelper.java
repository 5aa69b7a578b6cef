/*
 * Builds the im-alive request from the Android ID and the first account's name, which is null when
 * no account exists. It also records in the default preferences that registration happened and
 * when it happened.
 */
package unnamed;

import android.content.Context;

import br.com.bellalio.recarga.multi.bean.imalive.ImAliveBean;

/**
 * Builds the im-alive request and keeps the registration state in the preferences.
 */
public final class ImAliveHelper {

	private static final String PREF_REGISTERED_AT = "prefKey_imAliveRegisteredAt";

	private ImAliveHelper() {
	}

	public static ImAliveBean createImAliveBean(Context context) {
		return new ImAliveBean(DeviceInfo.getDeviceId(context), DeviceInfo.getUserId(context));
	}

	public static void markImAliveRegistered(Context context) {
		PreferenceHelper.putBoolean(context, AppStrings.prefKey_imAlreadyLive, true);
	}

	/**
	 * Stores the current time in milliseconds. It is independent of markImAliveRegistered, and
	 * neither call writes the other's key.
	 */
	public static void updateImAliveState(Context context) {
		PreferenceHelper.putLong(context, PREF_REGISTERED_AT, System.currentTimeMillis());
	}
}
