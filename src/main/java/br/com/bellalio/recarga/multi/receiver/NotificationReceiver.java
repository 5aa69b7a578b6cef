package br.com.bellalio.recarga.multi.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SplashActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import unnamed.AppInitializer;
import unnamed.AppStrings;
import unnamed.CallbackImageTarget;
import unnamed.ImageLoadCallback;
import unnamed.NotificationBuilder;
import unnamed.NotificationImageLoader;
import unnamed.PreferenceHelper;

/**
 * 
 * Classe para broadcast receiver para exibir notifications ao usuário
 *
 */
public class NotificationReceiver extends BroadcastReceiver implements NotificationImageLoader {

	private int notificationCount = 0;
	/**
	 * Kept from onReceive so loadImage, called back by the notification builder, can hand it to
	 * Picasso.
	 */
	private Context context;
	private Target listener;

	public NotificationReceiver() {
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.context = context;

		// Defaults to on; push notifications show unless the user turned them off.
		if (PreferenceHelper.getBoolean(this.context, AppStrings.prefKey_notifications, true)) {
			showNotification(context, intent, SplashActivity.class);
		}
	}

	/**
	 * Cria a notificação de acordo com os parametros informados.
	 * Tipos de notificações suportadas:
	 * 
	 * 1) Texto: Informar apenas o valor no parametro "alert"
	 * 2) Imagem: Informar o valor do parametro "image" do banner
	 * 3) TextoImagem: Informar valores no parametro "alert" e no paremetro "image"
	 * 
	 * @param context Contexto
	 * @param intent Intent 
	 * @param activityClass Defini qual Activity irá receber para exibir o banner
	 */
	private void showNotification(final Context context, final Intent intent, final Class<?> activityClass) {
		// Empty defaults let the checks below treat a missing extra like an empty one.
		String message1 = "";
		String message2 = "";
		String title = context.getString(R.string.app_name);

		// Tapping opens the given activity with the push extras; NEW_TASK is required to start an
		// activity from a receiver context.
		final Intent it = new Intent(context, activityClass);
		it.putExtras(intent.getExtras());
		it.setAction("android.intent.action.MAIN");
		it.addCategory("android.intent.category.LAUNCHER");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, whose extras are replaced by those of the latest push.
		final PendingIntent pIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		if (intent.hasExtra("alert")) {
			message1 = intent.getStringExtra("alert");
		}

		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}

		if (intent.hasExtra("image")) {
			message2 = intent.getStringExtra("image");
		}

		// messagem e imagem exibir "BigImage"
		if (message1 != null && message1.length() > 0 && message2 != null && message2.length() > 0) {
			// Text and image give the image style with text; image only gives empty text; text
			// only gives the text style; neither only logs an error.
			NotificationBuilder.with(context).load().setId(++this.notificationCount).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(pIntent).setTitle(title).setMessage(message1).setBigText(message1).setSmallIcon(R.drawable.ic_stat_ico).setLargeIcon(R.drawable.ic_launcher)
					.setVibrate(new long[] { 100, 100 }).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).imageStyle().setImageLoader(this).setImageUrl(message2).build();
		}
		// apenas imagem exibir "BigImage"
		else if (message2 != null && message2.length() > 0) {
			NotificationBuilder.with(context).load().setId(++this.notificationCount).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(pIntent).setTitle(title).setMessage("").setBigText("").setSmallIcon(R.drawable.ic_stat_ico).setLargeIcon(R.drawable.ic_launcher)
					.setVibrate(new long[] { 100, 100 }).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).imageStyle().setImageLoader(this).setImageUrl(message2).build();
		}
		// apenas texto exibir "BigText"
		else if (message1 != null && message1.length() > 0) {
			NotificationBuilder.with(context).load().setId(++this.notificationCount).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(pIntent).setTitle(title).setMessage(message1).setBigText(message1).setSmallIcon(R.drawable.ic_stat_ico).setLargeIcon(R.drawable.ic_launcher)
					.setVibrate(new long[] { 100, 100 }).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).textStyle().build();
		}
		else {
			AppInitializer.logError("NotificationReceiver", " Mensagem não pode ser nulo ou conter texto ou url de imagem vazio.");
		}
	}

	@Override
	public final void loadImage(final String url, final ImageLoadCallback callback) {
		// Only the latest target is held, which keeps it reachable after this method returns.
		listener = createListener(callback);
		Picasso.with(context).load(url).into(listener);
	}

	@Override
	public final void loadImage(final int resId, final ImageLoadCallback callback) {
		listener = createListener(callback);
		Picasso.with(context).load(resId).into(listener);
	}

	private static Target createListener(final ImageLoadCallback callback) {
		return new CallbackImageTarget(callback);
	}

}
