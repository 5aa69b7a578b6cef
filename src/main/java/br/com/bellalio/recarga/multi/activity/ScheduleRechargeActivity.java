package br.com.bellalio.recarga.multi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;
import br.com.bellalio.recarga.multi.bean.ScheduledRechargeBean;

import unnamed.IntentKeys;
import unnamed.ScheduleRechargeFragment;

public class ScheduleRechargeActivity extends BaseActivity {

   private ScheduledRechargeBean scheduledRechargeBean;

   private HomeBean homeBean;

   /**
    * Read from the intent on every creation, so a recreated screen still returns to the scheduled
    * list.
    */
   private boolean returnToScheduled = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {

      // Set layout
      super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);

      // Begin a fragment transaction
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      // If is first time
      if (savedInstanceState == null) {
         Bundle params = new Bundle();
         // Recovers the parameters sent by intent

         // Schedule recharge bean
         if (getIntent().hasExtra(IntentKeys.SCHEDULED_RECHARGE_BEAN)) {
            this.scheduledRechargeBean = (ScheduledRechargeBean) getIntent().getSerializableExtra(IntentKeys.SCHEDULED_RECHARGE_BEAN);
            // Only key presence is checked, so an extra that holds null is copied into the
            // arguments as null.
            params.putSerializable(IntentKeys.SCHEDULED_RECHARGE_BEAN, scheduledRechargeBean);
         }

         // Home bean
         if (getIntent().hasExtra(IntentKeys.HOME_BEAN)) {
            this.homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
            params.putSerializable(IntentKeys.HOME_BEAN, homeBean);
         }

         // returnToScheduled
         this.returnToScheduled = getIntent().getBooleanExtra(IntentKeys.RETURN_TO_SCHEDULED, false);
         // Always present in the arguments, false when the intent lacks it.
         params.putBoolean(IntentKeys.RETURN_TO_SCHEDULED, returnToScheduled);

         ScheduleRechargeFragment fragment = ScheduleRechargeFragment.newInstance(params);
         ft.add(R.id.content, fragment, "recharge").commit();
      } else {
         // Recreated: the fragment is restored, the fields come from the intent again
         this.homeBean = (HomeBean) getIntent().getSerializableExtra(IntentKeys.HOME_BEAN);
         this.returnToScheduled = getIntent().getBooleanExtra(IntentKeys.RETURN_TO_SCHEDULED, false);
      }

   }

   /**
    * Starts this activity
    * 
    * @param context
    *           Activity context
    * 
    * @param scheduledRechargeBean
    *           {@link ScheduledRechargeBean}
    * 
    * @param homeBean
    *           {@link HomeBean}
    * 
    * @param returnToScheduled
    *           whether going back returns to the scheduled list
    */
   public static void start(Activity context, ScheduledRechargeBean scheduledRechargeBean, HomeBean homeBean, boolean returnToScheduled) {
      // Every extra is always put, so onCreate finds each key even when a bean is null.
      Intent intent = new Intent(context, ScheduleRechargeActivity.class);
      intent.putExtra(IntentKeys.SCHEDULED_RECHARGE_BEAN, scheduledRechargeBean);
      intent.putExtra(IntentKeys.HOME_BEAN, homeBean);
      intent.putExtra(IntentKeys.RETURN_TO_SCHEDULED, returnToScheduled);
      context.startActivity(intent);
   }

   @Override
   public void onBackPressed() {
      // Runs after the default back handling. The chosen screen is started with CLEAR_TOP, which
      // finishes the screens above it if it is already in the task.
      super.onBackPressed();
      navigateBack();
   }

   /**
    * Return to the scheduled list or to home
    */
   public void navigateBack() {
      if (returnToScheduled) {
         // Return to scheduled
         Intent intent = new Intent(this, ScheduledActivity.class);
         // ScheduledActivity only passes a home bean to its fragment when this value is non-null.
         intent.putExtra(IntentKeys.HOME_BEAN, this.homeBean);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);
      } else {
         // Return to home
         Intent intent = new Intent(this, HomeActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);
      }
   }

}
