package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * String ids of the notifications and the keys of the app's preferences.
 */
public final class AppStrings {
	public static final int app_name = R.string.app_name;
	public static final int recargaMulti_notification_title = R.string.recargaMulti_notification_title;
	public static final int recargaMulti_notification_message_day01 = R.string.recargaMulti_notification_message_day01;
	public static final int recargaMulti_notification_message_day05 = R.string.recargaMulti_notification_message_day05;
	public static final int recargaMulti_notification_message_day27 = R.string.recargaMulti_notification_message_day27;

	public static final String prefKey_imAlreadyLive = "prefKey_imAlreadyLive";
	public static final String prefKey_notifications = "prefKey_notifications";
	public static final String prefKey_remember_1 = "prefKey_remember_1";
	public static final String prefKey_remember_5 = "prefKey_remember_5";
	public static final String prefKey_remember_27 = "prefKey_remember_27";
	// HomeActivity stores each app configuration as "appConfig_" + its name.
	public static final String prefKey_appConfig_disableMonthlyRechargeNotification = "appConfig_disableMonthlyRechargeNotification";
}
