package unnamed;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.multi.activity.SplashActivity;

/**
 * Intents of the widget.
 */
public final class WidgetIntentHelper {

	private WidgetIntentHelper() {
	}

	/**
	 * Reloads every widget from its first quick recharge.
	 */
	public static void updateAll(Context context) {
		WidgetStateStore.dispatchAction(context, "br.com.bellalio.samsung.recarga.widget.action_reload");
	}

	/**
	 * Opens the app on the recharge of the given quick recharge.
	 */
	public static Intent buildRechargeIntent(Context context, long quickRechargeId) {
		Intent intent = new Intent(context, SplashActivity.class);
		// Its own action keeps its PendingIntent apart from the header's, which opens the same
		// activity with the same request code.
		intent.setAction("br.com.bellalio.samsung.recarga.widget.action_recharge");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(IntentKeys.QUICK_RECHARGE_ID, quickRechargeId);
		return intent;
	}
}
