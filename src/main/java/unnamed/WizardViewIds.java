package unnamed;

import br.com.bellalio.recarga.multi.R;

/**
 * View and menu ids of the wizard and the options menu.
 */
public final class WizardViewIds {
	public static final int recargamult_wizard_pager = R.id.recargamult_wizard_pager;
	public static final int recargamult_wizard_tabs = R.id.recargamult_wizard_tabs;
	public static final int menu_root = R.id.menu_root;
}
