package br.com.bellalio.recarga.multi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import com.viewpagerindicator.LinePageIndicator;

import unnamed.WizardPagerAdapter;

/**
 * Activity to show the wizard pages with a line page indicator.
 * 
 */
public class WizardActivity extends BaseActivity {

    private int currentPage = 0;
    private ViewPager viewPager;
    /**
     * Boxed, and null until onCreate sets it to false, so unboxing the result of isSecondFragment
     * before then throws NullPointerException.
     */
    private Boolean secondFragment;
    
    /**
     * Check whether the wizard should open on its second page
     * @return true if the second page was requested, false otherwise
     */
    public static Boolean isSecondFragment(WizardActivity wizardActivity) {
        return wizardActivity.secondFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set layout
        super.setUpActivity(savedInstanceState,
                R.layout.recargamulti_activity_wizard);

        // Find the viewpager and set the adapter to build the fragments
        viewPager = (ViewPager) findViewById(R.id.recargamult_wizard_pager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        WizardPagerAdapter wizardPagerAdapter = new WizardPagerAdapter(this, fragmentManager);
        viewPager.setAdapter(wizardPagerAdapter);

        // Find the tab indicator and set the viewpager
        LinePageIndicator wizardIndicator = (LinePageIndicator) findViewById(R.id.recargamult_wizard_tabs);
        // 4 dp converted to pixels and truncated: at density 1.5 that is 6, at 2.0 it is 8.
        int border = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4, this.getResources().getDisplayMetrics());
        viewPager.setPageMargin(border);
        // Set before the extras are read, so it is never null after onCreate, even with no intent
        // extras.
        secondFragment = false;
        wizardIndicator.setViewPager(viewPager);

        // Check if we have any extras
        Intent intent = getIntent();
        if (intent != null) {
            // Read the extras
            Bundle extras = intent.getExtras();
            if (extras != null) {
                secondFragment = extras.getBoolean(
                        "br.com.bellalio.recarga.multi.EXTRA_WIZARD_SECOND_FRAGMENT", false);
            }
        }

        // Open directly on the second page if requested
        if (secondFragment) {
            currentPage = 1;
        }

        getSupportActionBar().hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentPage never changes after onCreate, so every resume moves the pager back to page
        // 0, or to page 1 when the second page was requested.
        viewPager.setCurrentItem(currentPage);
    }

}
