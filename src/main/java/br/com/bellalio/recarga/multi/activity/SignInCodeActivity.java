/*
 * Shows the sign-in code screen, passing the phone number and auth URL read from the intent extras
 * to a new SignInCodeFragment on first creation.
 */
package br.com.bellalio.recarga.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.api.BaseActivity;

import unnamed.SignInCodeFragment;

/**
 * Sign in activity
 * 
 * 
 */
public class SignInCodeActivity extends BaseActivity {

   private String authUrl;

   private String msisdn;

   @Override
   public void onCreate(Bundle savedInstanceState) {

      // Set layout
      super.setUpActivity(savedInstanceState, R.layout.recargamulti_screen_generic);

      // Both extras are read on every creation, including recreation, and a missing key gives null
      // from getString.
      authUrl = getIntent().getExtras().getString("br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL");

      msisdn = getIntent().getExtras().getString("br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN");

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      if (savedInstanceState == null) {

         ft.add(R.id.content, SignInCodeFragment.newInstance(msisdn, authUrl), "Frag").commit();
      }

   }

}
