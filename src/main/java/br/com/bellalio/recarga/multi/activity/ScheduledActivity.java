/*
 * Hosts the scheduled-recharges list. start() packs a home bean into the intent, and the first
 * onCreate copies it, when present, into the arguments of a new ScheduledFragment placed in the
 * content container. On recreation from saved state the restored fragment is kept and homeBean
 * stays null. Back presses only run the default behaviour.
 */
package br.com.bellalio.recarga.multi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;

import unnamed.IntentKeys;
import unnamed.ScheduledFragment;

public class ScheduledActivity extends BaseActivity {
   // {@link HomeBean}
   private HomeBean homeBean;
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // Skipped on recreation because the fragment manager re-adds the fragment from saved state,
      // and adding one here again would duplicate it.
      if (savedInstanceState == null) {
         // Retrieve the parameters received from the intent
         if (getIntent().hasExtra(IntentKeys.HOME_BEAN)) {
            this.homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
         }
         // bundle
         Bundle params = new Bundle();
         if (this.homeBean != null) {
            params.putSerializable(IntentKeys.HOME_BEAN, this.homeBean);
         }
         ft.add(R.id.content, ScheduledFragment.newInstance(params), "frag").commit();
      }

   }
   
   /**
    * Starts this activity
    * 
    * @param context
    * @param homeBean
    */
   public static void start(Activity context, HomeBean homeBean) {
      Intent intent = new Intent(context, ScheduledActivity.class);
      intent.putExtra(IntentKeys.HOME_BEAN, homeBean);
      context.startActivity(intent);
   }
   
   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }
}
