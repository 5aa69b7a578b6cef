/*
 * Most setters pass straight to a NotificationCompat.Builder. The id, big text, style choice,
 * loader and image URL are kept in fields until build(). build() either posts at once or hands
 * itself to the loader as the ImageLoadCallback, so the actual posting happens in onImageLoaded,
 * possibly later. Each instance describes one notification, and its style is set on the wrapped
 * builder only at posting time.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * Fluent builder of the app's notifications. textStyle().build() posts a big text notification;
 * imageStyle().build() loads the image first and posts a big picture notification with it, or a
 * big text one when no image came.
 */
public class NotificationBuilder implements ImageLoadCallback {

	private final Context context;
	private final NotificationCompat.Builder builder;
	/**
	 * Stays 0 when setId is not called. Posting with an id that is already shown replaces that
	 * notification.
	 */
	private int id;
	/**
	 * Becomes the summary under a picture, or the expanded text otherwise; it is null when
	 * setBigText is not called.
	 */
	private String bigText;
	private boolean imageStyle;
	private NotificationImageLoader imageLoader;
	private String imageUrl;

	private NotificationBuilder(Context context) {
		this.context = context;
		this.builder = new NotificationCompat.Builder(context);
	}

	public static NotificationBuilder with(Context context) {
		return new NotificationBuilder(context);
	}

	/**
	 * Does nothing but return this.
	 */
	public NotificationBuilder load() {
		return this;
	}

	public NotificationBuilder setId(int id) {
		this.id = id;
		return this;
	}

	public NotificationBuilder setWhen(long when) {
		builder.setWhen(when);
		return this;
	}

	public NotificationBuilder setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public NotificationBuilder setTitle(String title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder setMessage(String message) {
		builder.setContentText(message);
		return this;
	}

	public NotificationBuilder setBigText(String bigText) {
		this.bigText = bigText;
		return this;
	}

	public NotificationBuilder setSmallIcon(int drawableId) {
		builder.setSmallIcon(drawableId);
		return this;
	}

	public NotificationBuilder setLargeIcon(int drawableId) {
		// Decodes the drawable immediately, on the calling thread.
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableId));
		return this;
	}

	public NotificationBuilder setVibrate(long[] pattern) {
		builder.setVibrate(pattern);
		return this;
	}

	public NotificationBuilder setSound(Uri sound) {
		builder.setSound(sound);
		return this;
	}

	public NotificationBuilder textStyle() {
		imageStyle = false;
		return this;
	}

	public NotificationBuilder imageStyle() {
		imageStyle = true;
		return this;
	}

	public NotificationBuilder setImageLoader(NotificationImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public NotificationBuilder setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	/**
	 * Call it last: the setters only take effect if they come before it, because it is what leads
	 * to posting.
	 */
	public void build() {
		if (imageStyle) {
			// Nothing is posted until the loader calls onImageLoaded, with a bitmap or with null.
			imageLoader.loadImage(imageUrl, this);
		} else {
			onImageLoaded(null);
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		// A null bitmap, whether from textStyle or a failed load, falls back to the big text
		// style.
		if (bitmap != null) {
			builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(bigText));
		} else {
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The earlier setters' values are already on the builder, so a late image callback still
		// posts them with the chosen style.
		manager.notify(id, builder.build());
	}
}
