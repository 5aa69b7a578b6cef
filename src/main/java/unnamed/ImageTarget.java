package unnamed;

import com.squareup.picasso.Target;

/**
 * A target of the image downloader. The downloader holds targets weakly, so callers keep them.
 */
public interface ImageTarget extends Target {
}
