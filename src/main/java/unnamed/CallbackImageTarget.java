package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso target that hands the downloaded bitmap, or null on failure, to the callback.
 */
public class CallbackImageTarget implements Target {

	private final ImageLoadCallback callback;

	public CallbackImageTarget(ImageLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		callback.onImageLoaded(bitmap);
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		callback.onImageLoaded(null);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
