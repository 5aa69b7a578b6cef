package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * Drawable ids used by the notifications.
 */
public final class AppDrawables {
	public static final int ic_stat_ico = R.drawable.ic_stat_ico;
	public static final int ic_launcher = R.drawable.ic_launcher;
}
