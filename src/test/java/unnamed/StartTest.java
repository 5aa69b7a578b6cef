/*
 * Tests the splash routing against the stub server. startServer serves stubs/data on a free port,
 * stores its URL in the server-URL preference and sets ANDROID_ID. splash runs SplashActivity with
 * no delay, waits for the activity it starts and returns that intent. Both static helpers are
 * reused by other test classes, and each test here gets its own server from setUp, stopped in
 * tearDown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.HomeActivity;
import br.com.bellalio.recarga.multi.activity.SamsungSplashActivity;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.activity.WelcomeActivity;
import br.com.bellalio.recarga.multi.bean.HomeBean;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private HttpServer server;

	/** Starts the stub server with the sample data and points the app at it. */
	public static HttpServer startServer() throws Exception {
		// Port 0 picks a free port, read back for the URL.
		HttpServer server = StubServer.start(0, new File("stubs/data"));
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(SplashLoader.PREF_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "demo-device");
		return server;
	}

	/** Runs the main looper until the activity starts another one, and returns that intent. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		// Polls up to 200 rounds, each advancing the looper by 50 ms of virtual time and sleeping
		// 20 ms of real time so background loads can finish. That is at least 4 s of real waiting
		// before the test fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no activity started");
	}

	public static Intent splash(Intent launch) throws InterruptedException {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch);
		// Set before create so the splash hands off without waiting.
		controller.get().splashDurationMs = 0;
		controller.create();
		Intent next = nextStarted(controller.get());
		// The splash finishes itself after starting the next screen.
		assertTrue(controller.get().isFinishing());
		return next;
	}

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void knownDeviceOpensHomeWithItsHomeBeanAndQuickRecharge() throws Exception {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra(IntentKeys.QUICK_RECHARGE_ID, 12L);
		Intent next = splash(launch);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5521987654321", ((HomeBean) next.getSerializableExtra(IntentKeys.HOME_BEAN)).customer.msisdn);
		// The quick recharge id given at launch is passed through to HomeActivity unchanged.
		assertEquals(12L, next.getLongExtra(IntentKeys.QUICK_RECHARGE_ID, 0));
	}

	@Test
	public void unknownDeviceOrStoppedServerOpensWelcome() throws Exception {
		// An unknown device id routes to the welcome screen, and so does a stopped server even
		// with the known id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "unknown");
		assertEquals(WelcomeActivity.class.getName(), splash(null).getComponent().getClassName());
		server.stop(0);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "demo-device");
		assertEquals(WelcomeActivity.class.getName(), splash(null).getComponent().getClassName());
	}

	@Test
	public void samsungSplashShowsPinnedLayoutThenOpensSplash() throws Exception {
		// Checks that the generated id of this layout resource equals a fixed value.
		assertEquals(2130903102, R.layout.recargamulti_screen_splash_samsung);
		ActivityController<SamsungSplashActivity> controller = Robolectric.buildActivity(SamsungSplashActivity.class);
		controller.get().splashDurationMs = 0;
		controller.create();
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		// The content view's first child shows the app name before the splash is started.
		assertEquals("Recarga Multi", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals(SplashActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}
}
