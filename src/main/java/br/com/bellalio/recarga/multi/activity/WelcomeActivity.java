/*
 * Shows the welcome screen. On first creation it adds a WelcomeFragment to the generic content
 * container, and on every creation it hides the action bar.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import unnamed.WelcomeFragment;

/**
 * Welcome activity
 * 
 * 
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set layout
		super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (savedInstanceState == null) {
			ft.add(R.id.content, WelcomeFragment.newInstance(), "Frag").commit();
		}

		// Runs outside the saved-state check, so the bar is hidden again after recreation too.
		getSupportActionBar().hide();

	}

}
