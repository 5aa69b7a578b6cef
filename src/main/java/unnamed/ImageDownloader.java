package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's image downloader.
 */
public final class ImageDownloader {

	private ImageDownloader() {
	}

	public static Picasso get(Context context) {
		return Picasso.with(context);
	}
}
