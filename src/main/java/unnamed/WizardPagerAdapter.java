/*
 * Supplies the wizard's pages as plain TextFragments, one per string in PAGES. Only position 1 is
 * built as the sign-in page, which adds the number field and the sign-in button.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.WizardActivity;

/**
 * The two pages of the wizard; the second one signs in.
 */
public class WizardPagerAdapter extends FragmentPagerAdapter {

	private static final int[] PAGES = { R.string.wizard_page_1, R.string.wizard_page_2 };

	private final WizardActivity activity;

	public WizardPagerAdapter(WizardActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager asks only for positions below getCount, so the index always stays inside
		// PAGES.
		return TextFragment.newInstance(activity.getString(PAGES[position]), position == 1);
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}
}
