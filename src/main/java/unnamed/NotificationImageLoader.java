package unnamed;

/**
 * Loads the image of a notification.
 */
public interface NotificationImageLoader {
	void loadImage(String url, ImageLoadCallback callback);

	void loadImage(int resId, ImageLoadCallback callback);
}
