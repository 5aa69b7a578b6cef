/*
 * Terms-of-use page on the shared text layout: it shows only the terms string, with no field and
 * no button.
 */
package unnamed;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;

/**
 * The terms of use.
 */
public class TermsFragment extends TextFragment {

	public static TermsFragment newInstance() {
		return new TermsFragment();
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.terms_text);
	}
}
