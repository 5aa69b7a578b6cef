/*
 * Shows the terms screen in the generic layout with home-up enabled, adding a TermsFragment only
 * on first creation, since a recreated activity gets its fragment back from saved state.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import unnamed.TermsFragment;

public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set layout
        super.setUpActivityWithHomeUp(savedInstanceState,
                R.layout.recargamulti_screen_generic, true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, TermsFragment.newInstance(), "fragment")
                    .commit();
        }

    }

}
