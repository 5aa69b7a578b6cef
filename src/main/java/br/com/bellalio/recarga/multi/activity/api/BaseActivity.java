/*
 * Base screen for the app's activities. A subclass's creation goes through one of the two setUp
 * methods. These call super.onCreate, set the layout and create the analytics strategy. They also
 * configure the action bar Up arrow and start a BugSense session, tagged with the device user id
 * when there is one. The analytics strategy created there is started in onStart and stopped in
 * onStop, so those callbacks only warn if no setUp method ran first.
 */
package br.com.bellalio.recarga.multi.activity.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import br.com.bellalio.recarga.multi.R;

import com.bugsense.trace.BugSenseHandler;

import unnamed.AnalyticsStrategy;
import unnamed.AppInitializer;
import unnamed.DefaultAnalyticsStrategy;
import unnamed.DeviceInfo;

public class BaseActivity extends ActionBarActivity {
    Context context;

    protected Menu menu;

    public AnalyticsStrategy analyticsStrategy;


    /**
     * Define uma Action Bar padrão mostrando o Home como UP
     */
    public void setUpActivity(Bundle savedInstanceState, int layoutResID) {
        // Runs the platform onCreate itself, so a subclass calls this from its own onCreate in
        // place of super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        analyticsStrategy = new DefaultAnalyticsStrategy(this, null);

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inicia sessao plugin BugSense
        BugSenseHandler.initAndStartSession(context, getString(R.string.recargaMulti_conf_BUGSENSE_APIKEY));

        // Crash reports are tagged only when DeviceInfo returns an id; a null id leaves the
        // session untagged.
        String userid = DeviceInfo.getUserId(this);
        if (userid != null) {
            BugSenseHandler.setUserIdentifier(userid);
        }

        BugSenseHandler.sendDataOverWiFiOnly();
    }


    /**
     * Define uma Action Bar padrão para mostrar Home Como UP ou não, dependendo
     * do argumento
     */

    public void setUpActivityWithHomeUp(Bundle savedInstanceState, int layoutResID,
                                        boolean showHomeUp) {

        // Same steps as setUpActivity; only the Up arrow visibility differs, taken from
        // showHomeUp.
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);

        analyticsStrategy = new DefaultAnalyticsStrategy(this, null);

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeUp);

        // Inicia sessao plugin BugSense
        BugSenseHandler.initAndStartSession(context, getString(R.string.recargaMulti_conf_BUGSENSE_APIKEY));

        String userid = DeviceInfo.getUserId(this);
        if (userid != null) {
            BugSenseHandler.setUserIdentifier(userid);
        }

        BugSenseHandler.sendDataOverWiFiOnly();
    }

    /**
     * Listener para a up navigation da Action Bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen rather than navigating to a parent, and the event still goes
            // on to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inicia o rastreamento do AnalyticsStrategy; onStop o encerra.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (analyticsStrategy != null) {
            analyticsStrategy.startTracking(this);
        } else {
            AppInitializer.warn("BaseActivity", "A instância do AnalyticsStrategy está nula e não deveria!");
        }
    }




    @Override
    protected void onStop() {
        super.onStop();
        if (analyticsStrategy != null) {
            analyticsStrategy.stopTracking(this);
        } else {
            AppInitializer.warn("BaseActivity", "A instância do AnalyticsStrategy está nula e não deveria!");
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // menu stays null unless a subclass assigns it, and then the key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && this.menu!= null) {
            MenuItem menuItem = this.menu.findItem(R.id.menu_root);
            if(menuItem != null) {
                AppInitializer.debug("onKeyUp", "Menu item encontrado " + keyCode);
                if(menuItem.hasSubMenu()) {
                    SubMenu subMenu = menuItem.getSubMenu();
                    // getItem on a SubMenu gives the item that owns it, so this performs menu_root
                    // itself and opens its submenu; returning true consumes the key.
                    this.menu.performIdentifierAction(subMenu.getItem().getItemId(), 0);
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
