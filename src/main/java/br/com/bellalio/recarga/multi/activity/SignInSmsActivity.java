/*
 * Hosts the SMS sign-in screen. startForResult builds an intent carrying the msisdn and auth URL
 * extras and launches it from a fragment, so the result returns to that fragment. onCreate reads
 * the same two keys to build a SignInSmsFragment on first creation.
 */
package br.com.bellalio.recarga.multi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import com.bugsense.trace.BugSenseHandler;

import unnamed.SignInSmsFragment;

/**
 * Sign in activity
 * 
 */
public class SignInSmsActivity extends BaseActivity {

   private String msisdn;

   private String authUrl;

   @Override
   public void onCreate(Bundle savedInstanceState) {

      // Set layout
      super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);
      
      this.msisdn = getIntent().getExtras().getString("br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN");
      this.authUrl = getIntent().getExtras().getString("br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL");

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      if (savedInstanceState == null) {
         ft.add(R.id.content, SignInSmsFragment.newInstance(msisdn, authUrl), "Frag").commit();
      }

   }
   
   public static void startForResult(Fragment fragment, String msisdn, String authUrl) {
      // With no fragment there is no activity to build the intent from, so only a BugSense event
      // is sent and nothing is launched.
      if (fragment == null){
         BugSenseHandler.sendEvent("Fragment nulo ao tentar chamar a SignInSmsActivity");
      }else {
         // Launching through the fragment rather than its activity routes onActivityResult back to
         // that fragment, with request code 2.
         final Intent intent = new Intent(fragment.getActivity(), SignInSmsActivity.class);
         intent.putExtra("br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN", msisdn);
         intent.putExtra("br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL", authUrl);
         // Sign in request code
         fragment.startActivityForResult(intent, 2);
      }
   }

}
