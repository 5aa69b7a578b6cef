/*
 * Welcome page on the shared text layout: a fixed text and a button, with no field. Tapping the
 * button starts the wizard without finishing this screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.WizardActivity;

/**
 * Welcome text with a button that opens the wizard.
 */
public class WelcomeFragment extends TextFragment {

	public static WelcomeFragment newInstance() {
		return new WelcomeFragment();
	}

	@Override
	protected String getText(Bundle arguments) {
		return getString(R.string.welcome_text);
	}

	@Override
	protected int getButtonText() {
		return R.string.welcome_button;
	}

	@Override
	public void onClick(View view) {
		startActivity(new Intent(getActivity(), WizardActivity.class));
	}
}
