package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a loaded image, or null when it couldn't be loaded.
 */
public interface ImageLoadCallback {
	void onImageLoaded(Bitmap bitmap);
}
