package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * View ids shared by the screens.
 */
public final class ViewIds {
	public static final int content = R.id.content;
}
