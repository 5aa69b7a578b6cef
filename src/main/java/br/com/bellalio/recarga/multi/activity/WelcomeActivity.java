package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import unnamed.LayoutIds;
import unnamed.ViewIds;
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
		super.setUpActivity(savedInstanceState, LayoutIds.recargamulti_screen_generic);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (savedInstanceState == null) {
			ft.add(ViewIds.content, WelcomeFragment.newInstance(), "Frag").commit();
		}

		// Runs on every creation, while the fragment is added only on first creation and restored
		// otherwise.
		getSupportActionBar().hide();

	}

}
