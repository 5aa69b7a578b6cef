package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;

import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import unnamed.LayoutIds;
import unnamed.TermsFragment;
import unnamed.ViewIds;

public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set layout
        super.setUpActivityWithHomeUp(savedInstanceState,
                LayoutIds.recargamulti_screen_generic, true);

        // Adds the fragment on first creation only; on recreation the fragment manager restores
        // it, so adding again would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.content, TermsFragment.newInstance(), "fragment")
                    .commit();
        }

    }

}
