package unnamed;

/**
 * Keys of the app's preferences.
 */
public final class AppStrings {
	public static final String prefKey_imAlreadyLive = "prefKey_imAlreadyLive";
	public static final String prefKey_notifications = "prefKey_notifications";
	public static final String prefKey_remember_1 = "prefKey_remember_1";
	public static final String prefKey_remember_5 = "prefKey_remember_5";
	public static final String prefKey_remember_27 = "prefKey_remember_27";
	// HomeActivity stores each app configuration as "appConfig_" + its name.
	public static final String prefKey_appConfig_disableMonthlyRechargeNotification = "appConfig_disableMonthlyRechargeNotification";
}
