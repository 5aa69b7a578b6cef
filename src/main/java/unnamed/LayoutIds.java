package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * Layout ids used by the activities.
 */
public final class LayoutIds {
	public static final int recargamulti_screen_splash = R.layout.recargamulti_screen_splash;
	public static final int recargamulti_screen_generic = R.layout.recargamulti_screen_generic;
	public static final int recargamulti_activity_wizard = R.layout.recargamulti_activity_wizard;
}
