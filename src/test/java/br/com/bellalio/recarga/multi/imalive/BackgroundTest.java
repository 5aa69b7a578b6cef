/*
 * Robolectric tests of the background work. ImAlive broadcasts start ImAliveIntentService, which
 * posts to a local HttpServer; AlarmReceiver books and rebooks the monthly reminder alarms;
 * NotificationMessageService shows pushes and supplies registration parameters. serve() starts a
 * server whose handler records the request body and hit count and answers with the status and
 * optional validation header set by each test, then points the app's server-URL preference at it.
 * Started services are queued by Robolectric and are run by runStarted on the test thread, after
 * idling the main looper.
 */
package br.com.bellalio.recarga.multi.imalive;

import static android.app.Notification.*;
import static android.provider.Settings.Secure.*;
import static br.com.bellalio.recarga.multi.R.string.*;
import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppStrings.*;
import static unnamed.ImAliveAction.*;

import android.accounts.*;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.notification.NotificationMessageService;
import br.com.bellalio.recarga.multi.receiver.AlarmReceiver;
import br.com.mcare.notification.GCMIntentService;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Days of the month of the three reminders; slot i falls on DAYS[i], at 12:00 for i = 0 and at
	 * 18:00 otherwise.
	 */
	static final int[] DAYS = {1, 5, 27};
	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager nm = app.getSystemService(NotificationManager.class);
	/**
	 * volatile because these fields are written on the HttpServer handler thread and read on the
	 * test thread.
	 */
	volatile int hits, status;
	volatile boolean header;
	volatile String body;
	HttpServer server;

	/**
	 * The null check covers tests that never call serve.
	 */
	@After public void stop() { if (server != null) server.stop(0); }

	void pref(String key, boolean on) { PreferenceHelper.putBoolean(app, key, on); }
	boolean registered() { return PreferenceHelper.getBoolean(app, prefKey_imAlreadyLive, false); }
	/**
	 * Runs the tasks queued on the main looper, such as broadcast delivery, that start the
	 * services under test.
	 */
	void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	void serve() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build the server
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/imalive", x -> {
			body = new String(x.getRequestBody().readAllBytes(), "UTF-8");
			hits++;
			if (header) x.getResponseHeaders().set("X-MIP-VALIDATE", "true");
			// A response length of -1 sends no body, so only the status and the header are checked
			// by the app.
			x.sendResponseHeaders(status, -1);
			x.close();
		});
		server.start();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SplashLoader.PREF_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
		// Fixes ANDROID_ID so the posted body carries a known deviceId.
		putString(app.getContentResolver(), ANDROID_ID, "demo-device");
	}

	void trigger(ImAliveAction a) {
		// The first two actions go through the internal receiver, and the rest are sent as
		// ordinary broadcasts of their action string.
		if (a.ordinal() < 2) ImAliveInternalReceiver.sendBroadcastAction(app, a);
		else app.sendBroadcast(new Intent(a.getBroadcastAction()));
	}

	String runStarted() {
		idle();
		// Takes the next queued service start, checks it targets ImAliveIntentService, and calls
		// onHandleIntent directly, so the HTTP exchange has finished before the assertions run.
		Intent it = shadowOf(app).getNextStartedService();
		assertEquals(ImAliveIntentService.class.getName(), it.getComponent().getClassName());
		Robolectric.buildService(ImAliveIntentService.class, it).create().get().onHandleIntent(it);
		return it.getAction();
	}

	@Test
	public void everyTriggerPostsDeviceAndActionAndRetriesWhileUnregistered() throws Exception {
		serve();
		// Status 500 with the header set must not register the device, so every action keeps
		// posting and hits grows to ordinal + 1.
		status = 500;
		header = true;
		for (ImAliveAction a : ImAliveAction.values()) {
			trigger(a);
			assertEquals(a.name(), runStarted());
			assertEquals(a.ordinal() + 1, hits);
			assertTrue(body, body.contains("\"deviceId\":\"demo-device\"") && body.contains("\"triggerAction\":\"" + a.name() + "\""));
			assertFalse(registered());
		}
	}

	@Test
	public void validatedAnswerRegistersThenOnlyInternalNotificationSends() throws Exception {
		// The sample stub server answers in a way that registers the device; it is then replaced
		// by the counting server.
		HttpServer stub = StartTest.startServer();
		trigger(ACTION_APP_START);
		runStarted();
		stub.stop(0);
		assertTrue(registered());
		serve();
		status = 200;
		header = true;
		for (ImAliveAction a : ImAliveAction.values()) {
			trigger(a);
			runStarted();
			// hits is cumulative: it stays 0 for the first action and is 1 from the second on, so
			// once registered only the action with ordinal 1 posts.
			assertEquals(a.ordinal() > 0 ? 1 : 0, hits);
		}
	}

	@Test
	public void answerWithoutHeaderOrNoServerLeavesUnregistered() throws Exception {
		serve();
		// A 200 without the validation header is counted but does not register; after the server
		// stops, the failed connection also leaves the device unregistered.
		status = 200;
		trigger(ACTION_BOOT_COMPLETED);
		runStarted();
		assertEquals(1, hits);
		assertFalse(registered());
		server.stop(0);
		trigger(ACTION_POWER_CONNECTED);
		runStarted();
		assertFalse(registered());
	}

	/**
	 * Builds this month's slot i; with next set, a slot not strictly after now moves one month on.
	 * For example, on the 28th, slot(2, true) gives the 27th of next month at 18:00.
	 */
	static GregorianCalendar slot(int i, boolean next) {
		GregorianCalendar now = new GregorianCalendar(), c = new GregorianCalendar(now.get(YEAR), now.get(MONTH), DAYS[i], i == 0 ? 12 : 18, 0);
		if (next && !c.after(now)) c.add(MONTH, 1);
		return c;
	}

	ScheduledAlarm alarm(int i) {
		ScheduledAlarm found = null;
		for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			if (shadowOf(a.operation).getRequestCode() == 173635 + i) { assertNull(found); found = a; }
		return found;
	}

	@Test
	public void imAliveBroadcastsBookTheThreeNextReminders() {
		for (ImAliveAction a : EnumSet.of(ACTION_BOOT_COMPLETED, ACTION_APP_START)) {
			trigger(a);
			idle();
			// Still three alarms after the second trigger, so rebooking replaces alarms with the
			// same request code rather than adding more.
			assertEquals(3, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
			for (int i = 0; i < 3; i++) {
				ScheduledAlarm al = alarm(i);
				Intent it = shadowOf(al.operation).getSavedIntent();
				assertEquals(slot(i, true).getTimeInMillis(), al.triggerAtTime);
				assertEquals(AlarmReceiver.class.getName(), it.getComponent().getClassName());
				assertEquals(slot(i, true), it.getSerializableExtra("EXTRA_SCHEDULE"));
				assertEquals(173635 + i, it.getIntExtra("REQUEST_CODE_DAY", 0));
			}
		}
		// addOneMonth rolls December into January of the next year, keeping day and time.
		assertEquals(new GregorianCalendar(2025, JANUARY, 27, 18, 0), AlarmReceiver.addOneMonth(new GregorianCalendar(2024, DECEMBER, 27, 18, 0)));
	}

	// fires day i's alarm as booked for this month; returns the reminder shown, if any
	Notification fire(int i) {
		// Clears earlier notifications so the lookup below only sees this firing's reminder.
		nm.cancelAll();
		GregorianCalendar at = slot(i, false);
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("EXTRA_SCHEDULE", at).putExtra("REQUEST_CODE_DAY", 173635 + i));
		at.add(MONTH, 1);
		// The rebooked alarm must fall on the same date one month later; %tF compares dates only,
		// ignoring time and zone offsets within the day.
		assertEquals(String.format("%tF", at), String.format("%tF", alarm(i).triggerAtTime));
		idle();
		// Firing also starts the ImAlive service with the internal-notification action.
		assertEquals(ACTION_INTERNAL_NOTIFICATION.name(), shadowOf(app).getNextStartedService().getAction());
		return shadowOf(nm).getNotification(173600);
	}

	@Test
	public void firedAlarmRebooksShowsDayReminderAndSendsImAlive() {
		// Each day has its own message resource, formatted with the app name as its argument.
		int[] msg = {recargaMulti_notification_message_day01, recargaMulti_notification_message_day05, recargaMulti_notification_message_day27};
		for (int i = 0; i < 3; i++) {
			Notification n = fire(i);
			assertEquals(app.getString(recargaMulti_notification_title), s(n, EXTRA_TITLE));
			assertEquals(app.getString(msg[i], "Recarga Multi"), s(n, EXTRA_BIG_TEXT));
		}
	}

	@Test
	public void reminderSwitchesSilenceOnlyTheirReminders() {
		String[] keys = {prefKey_remember_1, prefKey_remember_5, prefKey_remember_27};
		for (int off = 0; off < 3; off++) {
			pref(keys[off], false);
			// Switching off one day's preference hides only that day's reminder; the switch is
			// restored before the next round.
			for (int i = 0; i < 3; i++) assertEquals(i != off, fire(i) != null);
			pref(keys[off], true);
		}
		// The monthly-notification configuration flag silences all three reminders regardless of
		// the per-day switches.
		pref(prefKey_appConfig_disableMonthlyRechargeNotification, true);
		for (int i = 0; i < 3; i++) assertNull(fire(i));
	}

	Notification push(Intent extras, boolean wait) throws Exception {
		nm.cancelAll();
		// onHandleIntent is declared on the GCM base class and is not public, so it is reached by
		// reflection.
		Method m = GCMIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		m.setAccessible(true);
		m.invoke(Robolectric.buildService(NotificationMessageService.class).create().get(), new Intent(GCMIntentService.ACTION_RECEIVE).putExtras(extras));
		// With wait false, the loop body runs once. With wait true, it polls for up to 20 s,
		// letting the image load finish on another thread.
		long end = System.nanoTime() + (wait ? 20000000000L : 0);
		do {
			// Each round advances the looper by 50 ms of virtual time and sleeps 10 ms of real
			// time before checking again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (!shadowOf(nm).getAllNotifications().isEmpty()) return shadowOf(nm).getAllNotifications().get(0);
			Thread.sleep(10);
		} while (System.nanoTime() < end);
		return null;
	}

	/**
	 * String.valueOf turns a missing extra into the string "null".
	 */
	static String s(Notification n, String key) { return String.valueOf(n.extras.get(key)); }

	@Test
	public void textPushShowsBigTextOpeningSplashWithPushExtras() throws Exception {
		Notification n = push(new Intent().putExtra("alert", "Oi").putExtra("title", "T").putExtra("promo", "7"), false);
		assertEquals("T", s(n, EXTRA_TITLE));
		assertEquals("Oi", s(n, EXTRA_BIG_TEXT));
		assertEquals(BigTextStyle.class.getName(), s(n, EXTRA_TEMPLATE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		// Extra push fields such as promo are copied onto the intent that opens the splash screen.
		assertEquals("7", open.getStringExtra("promo"));
		// Without a title the app's default title is used; without alert no notification is shown,
		// and the notifications preference turned off suppresses it.
		assertEquals("Recarga Multi", s(push(new Intent().putExtra("alert", "Oi"), false), EXTRA_TITLE));
		assertNull(push(new Intent().putExtra("promo", "7"), false));
		pref(prefKey_notifications, false);
		assertNull(push(new Intent().putExtra("alert", "Oi"), false));
	}

	@Test
	public void imagePushShowsBigPictureAndFallsBackToTextWithoutImage() throws Exception {
		File png = tmp.newFile("i.png");
		try (OutputStream out = new FileOutputStream(png)) {
			// Writes a real 8x8 PNG so the image push can decode it from a file URI.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent only = new Intent().putExtra("image", png.toURI().toString());
		for (Intent in : new Intent[] {only, new Intent(only).putExtra("alert", "Oi")}) {
			Notification n = push(in, true);
			assertEquals(BigPictureStyle.class.getName(), s(n, EXTRA_TEMPLATE));
			assertNotNull(n.extras.get(EXTRA_PICTURE));
			// The image notification's text is the alert when present and empty otherwise.
			assertEquals(in.hasExtra("alert") ? "Oi" : "", s(n, EXTRA_TEXT));
		}
		// An image that cannot be loaded falls back to the big-text style.
		Notification n = push(new Intent().putExtra("image", "file:///none.png").putExtra("alert", "Oi"), true);
		assertEquals(BigTextStyle.class.getName(), s(n, EXTRA_TEMPLATE));
	}

	@Test
	public void registrationParametersCarryDeviceAndUser() {
		putString(app.getContentResolver(), ANDROID_ID, "demo-device");
		NotificationMessageService s = Robolectric.buildService(NotificationMessageService.class).create().get();
		// Without an account only deviceId is sent; an account of DeviceInfo.ACCOUNT_TYPE adds its
		// name as userId.
		assertEquals(Map.of("deviceId", "demo-device"), s.getRegistrationParameters());
		AccountManager.get(app).addAccountExplicitly(new Account("5521987654321", DeviceInfo.ACCOUNT_TYPE), null, null);
		assertEquals(Map.of("deviceId", "demo-device", "userId", "5521987654321"), s.getRegistrationParameters());
	}
}
