/*
 * Posts a big-text notification with the given title and message. Tapping it opens SplashActivity
 * in a new task and dismisses the notification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SplashActivity;

/**
 * Shows the app's own reminders as text notifications that open the app.
 */
public final class LocalNotifier {

	/**
	 * One value serves as both the PendingIntent request code and the notification id, so a new
	 * reminder replaces the one already shown instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 173600;

	private LocalNotifier() {
	}

	public static void show(Context context, String title, String message) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this request code but
		// refreshes its extras from the new intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationBuilder.with(context).load().setId(NOTIFICATION_ID).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentIntent(contentIntent).setTitle(title).setMessage(message).setBigText(message)
				.setSmallIcon(R.drawable.ic_stat_ico).setLargeIcon(R.drawable.ic_launcher).textStyle().build();
	}
}
