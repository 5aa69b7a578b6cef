/*
 * Robolectric tests that drive the app's screens through their intents and views, with a local
 * stub server for the sign-in and recharge requests. Screens covered: welcome, wizard, terms, SMS
 * sign-in, home, recharge values and results, scheduling, tracking logs and the account
 * authenticator. Helpers build an activity, idle the main looper so posted work runs, read the
 * shared text fragment's text and take the next started intent, checking its target class. Before
 * each test, setUp parses the home bean from a JSON file and installs a fixed cursor as the
 * content resolver's answer. A test that starts the server stores it so tearDown can stop it.
 */
package br.com.bellalio.recarga.multi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.IntentKeys.*;

import android.accounts.*;
import android.app.Activity;
import android.content.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.authenticator.AuthenticationService;
import br.com.bellalio.recarga.multi.bean.*;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.regex.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Prefix of the app's intent extra keys; the wizard test appends a suffix to it to ask for the
	 * second page.
	 */
	static final String X = "br.com.bellalio.recarga.multi.EXTRA_";
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Parsed fresh in setUp and put into intents as the home bean by home().
	 */
	HomeBean bean;
	/**
	 * Set only by the tests that start the stub server.
	 */
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		bean = (HomeBean) new HomeBean().parse(new String(Files.readAllBytes(Paths.get("stubs/data/demo-device.json")), "UTF-8"));
		// Each content resolver query answers with this cursor: moveToFirst succeeds and every
		// string column reads the same name, so contact lookups always find a name.
		shadowOf(app.getContentResolver()).setCursor(new BaseCursor() { // the phone's contacts
			public boolean moveToFirst() { return true; }
			public String getString(int i) { return "Ana"; }
			public void close() {}
		});
	}

	@After
	public void tearDown() {
		// stop(0) closes the server at once instead of waiting for open exchanges.
		if (server != null) server.stop(0);
	}

	private <T extends Activity> ActivityController<T> build(Class<T> c, Intent i) {
		// Copies the intent and sets its class, so a bare intent or one captured from another
		// activity both work; setup runs the activity through to visible.
		ActivityController<T> a = Robolectric.buildActivity(c, new Intent(i).setClass(app, c)).setup();
		// Idling runs work posted during setup, such as fragment transactions, before the test
		// reads the views.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private <T extends Activity> T start(Class<T> c, Intent i) {
		return build(c, i).get();
	}

	private static String text(Fragment f) {
		return ((TextView) f.getView().findViewById(R.id.fragment_text)).getText().toString();
	}

	private static Fragment frag(Activity a) {
		// Each screen hosts its fragment in the R.id.content container.
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static Intent next(Activity a, Class<?> c) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// the started activities in order.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String logs(String tag) {
		String s = "";
		// Joins every message logged under the tag, each ending in a newline, so tests can match
		// or count them.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) s += l.msg + "\n";
		return s;
	}

	private Intent home() {
		return new Intent().putExtra(HOME_BEAN, bean);
	}

	private static ListView list(Activity a) {
		// The list is the first child of the content container.
		return (ListView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
	}

	@Test
	public void welcomeHidesActionBarAndOpensWizard() {
		WelcomeActivity a = start(WelcomeActivity.class, new Intent());
		assertEquals(app.getString(R.string.welcome_text), text(frag(a)));
		assertFalse(a.getSupportActionBar().isShowing());
		a.findViewById(R.id.fragment_button).performClick();
		next(a, WizardActivity.class);
	}

	private static Fragment secondPage(WizardActivity w) {
		ViewPager p = (ViewPager) w.findViewById(R.id.recargamult_wizard_pager);
		p.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting page 1 and idling lets the pager attach that fragment. FragmentPagerAdapter
		// tags it android:switcher:<pager id>:<position>, which is how it is found here.
		return w.getSupportFragmentManager().findFragmentByTag("android:switcher:" + p.getId() + ":1");
	}

	@Test
	public void wizardOpensAndResumesOnSecondPageOnlyWhenAsked() {
		// The suffixed extra asks the wizard to open on the sign-in page. The pause and resume
		// below check that the wizard returns there even after the user moved back to page 0.
		ActivityController<WizardActivity> c = build(WizardActivity.class, new Intent().putExtra(X + "WIZARD_SECOND_FRAGMENT", true));
		ViewPager p = (ViewPager) c.get().findViewById(R.id.recargamult_wizard_pager);
		assertEquals(2, p.getAdapter().getCount());
		assertEquals(1, p.getCurrentItem());
		assertEquals(app.getString(R.string.wizard_page_2), text(secondPage(c.get())));
		p.setCurrentItem(0);
		c.pause().resume();
		assertEquals(1, p.getCurrentItem());
		// Without the extra, the wizard starts on the first page.
		WizardActivity w = start(WizardActivity.class, new Intent());
		assertEquals(0, ((ViewPager) w.findViewById(R.id.recargamult_wizard_pager)).getCurrentItem());
	}

	@Test
	public void termsUpArrowCloses() {
		TermsActivity a = start(TermsActivity.class, new Intent());
		assertEquals(app.getString(R.string.terms_text), text(frag(a)));
		// The up arrow must be shown for the home item to serve as a way out.
		assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(a.isFinishing());
	}

	private static void await(BooleanSupplier done) throws Exception {
		// Waits for a background request's answer. It runs up to 200 rounds, each advancing the
		// looper clock 50 ms and sleeping 20 ms, so about 4 s of real sleep. When time runs out it
		// returns quietly, and the assertion after it fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	private static void enter(Fragment f, String input) {
		((EditText) f.getView().findViewById(R.id.fragment_input)).setText(input);
		// The click runs the page's onClick, which reads the field trimmed through getInput.
		f.getView().findViewById(R.id.fragment_button).performClick();
	}

	@Test
	public void signInFromWelcomeAddsAccountWithServerCodeThenOpensSplash() throws Exception {
		// The stub server prints the SMS it would send; the code is read from that printed text
		// further down.
		server = StartTest.startServer();
		WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		w.findViewById(R.id.fragment_button).performClick();
		WizardActivity wizard = start(WizardActivity.class, next(w, WizardActivity.class));
		Fragment page = secondPage(wizard);
		// An empty number only shows a toast and starts nothing.
		enter(page, "");
		assertEquals("Informe seu número.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wizard).getNextStartedActivity());
		enter(page, "5521987654321");
		ShadowActivity.IntentForResult r = shadowOf(wizard).getNextStartedActivityForResult();
		// The support library keeps the fragment's own request code in the low 16 bits; 2 is the
		// code TextFragment.onActivityResult checks.
		assertEquals(2, r.requestCode & 0xffff);
		Activity sms = start(SignInSmsActivity.class, StartTest.nextStarted(wizard));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(); // the stub server's SMS
		// Standard out is swapped before the click so the server's printed message can be searched
		// for the code.
		System.setOut(new PrintStream(printed, true));
		sms.findViewById(R.id.fragment_button).performClick();
		Intent i = StartTest.nextStarted(sms);
		System.setOut(out);
		Matcher code = Pattern.compile("digo (\\d+)").matcher(printed.toString());
		assertTrue(code.find() && sms.isFinishing());
		// The SMS screen forwards its result, so the code screen's RESULT_OK will answer the
		// wizard's request.
		assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, i.getFlags());
		Activity codeScreen = start(SignInCodeActivity.class, i);
		assertEquals("Digite o código enviado por SMS para (21) 98765-4321.", text(frag(codeScreen)));
		ShadowToast.reset();
		// A code with a leading letter is refused: the failure toast appears and no account is
		// added.
		enter(frag(codeScreen), "x" + code.group(1));
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Não foi possível entrar. Tente novamente.", ShadowToast.getTextOfLatestToast());
		assertNull(DeviceInfo.getUserId(app));
		enter(frag(codeScreen), code.group(1));
		// The code screen finishes only after a 2xx answer, once it has added the account.
		await(codeScreen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
		assertEquals("5521987654321", DeviceInfo.getUserId(app));
		// Hands the forwarded result to the wizard. That wizard was opened from welcome without
		// the second-page extra, so it opens the splash and finishes.
		shadowOf(wizard).receiveResult(r.intent, Activity.RESULT_OK, null);
		next(wizard, SplashActivity.class);
		assertTrue(wizard.isFinishing());
		// A null fragment must not throw here; the checked log tag records an event line instead.
		SignInSmsActivity.startForResult(null, "1", "http://a/sms");
		assertTrue(logs("BugSense").contains("event "));
	}

	@Test
	public void homeListsNamedRechargesOpensOneStoresConfigAndHasMenu() {
		HomeActivity a = start(HomeActivity.class, home());
		ListView l = list(a);
		// Each row joins name and carrier on one line and the formatted value on the next.
		assertEquals("Ana | Vivo\nR$ 20", l.getItemAtPosition(0));
		assertEquals("Joana | Claro\nR$ 1.500", l.getItemAtPosition(1));
		// Position 1 picks the second quick recharge, whose number reaches the values screen
		// inside the RechargeBean.
		l.performItemClick(null, 1, 1);
		Intent i = next(a, RechargeValuesActivity.class);
		assertEquals("5511912345678", ((RechargeBean) i.getSerializableExtra(RECHARGE_BEAN)).msisdn);
		assertNotNull(i.getSerializableExtra(HOME_BEAN));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("appConfig_disableMonthlyRechargeNotification", false));
		// onKeyUp returns true for the menu key, so the home handles that key itself.
		assertTrue(a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing()); // the sub-menu
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_scheduled));
		assertNotNull(next(a, ScheduledActivity.class).getSerializableExtra(HOME_BEAN));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_terms));
		next(a, TermsActivity.class);
	}

	@Test
	public void homeTapRechargesChosenValueAndShowsResult() throws Exception {
		server = StartTest.startServer();
		HomeActivity h = start(HomeActivity.class, home());
		list(h).performItemClick(null, 1, 1);
		Activity a = start(RechargeValuesActivity.class, next(h, RechargeValuesActivity.class));
		assertEquals("(11) 91234-5678 | Claro\nEscolha o valor:", text(frag(a)));
		// The fifth child of the fragment view is the first value button; a screen with no values
		// keeps only three children.
		Button b = (Button) ((ViewGroup) frag(a).getView()).getChildAt(4);
		assertEquals("R$ 20", b.getText());
		b.performClick();
		Activity r = start(RechargeResultActivity.class, StartTest.nextStarted(a));
		assertEquals("Recarga de R$ 20 para (11) 91234-5678 realizada com sucesso!", text(frag(r)));
		// With the server stopped, the same click gets no answer and yields the failure text.
		server.stop(0);
		b.performClick();
		r = start(RechargeResultActivity.class, StartTest.nextStarted(a));
		assertEquals("Não foi possível fazer a recarga de R$ 20 para (11) 91234-5678.", text(frag(r)));
		// An intent with only the home bean gives an empty text and no value buttons.
		Fragment none = frag(start(RechargeValuesActivity.class, home()));
		assertEquals("", text(none));
		assertEquals(3, ((ViewGroup) none.getView()).getChildCount());
	}

	@Test
	public void rechargeResultSuccessOrFailureAndBackOrUpHome() throws Exception {
		ActivityController<HomeActivity> h = build(HomeActivity.class, home());
		// Status 200 gives the success text; the empty intent on the next line gives the failure
		// text with a blank value and number.
		RechargeResultActivity.start(h.get(), bean, new RechargeBean(bean.customer.quickRechargeList.get(1)), 200, null);
		RechargeResultActivity a = start(RechargeResultActivity.class, next(h.get(), RechargeResultActivity.class));
		assertEquals("Recarga de R$ 1.500 para (11) 91234-5678 realizada com sucesso!", text(frag(a)));
		assertEquals("Não foi possível fazer a recarga de R$  para .", text(frag(start(RechargeResultActivity.class, new Intent()))));
		a.onBackPressed();
		Intent i = next(a, HomeActivity.class);
		// Back and up both return home with FLAG_ACTIVITY_CLEAR_TOP. Because the home is
		// singleTop, the running home is reused and gets the intent through newIntent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, HomeActivity.class).getFlags());
		assertEquals(1, app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0).launchMode); // singleTop
		// The reused home still lists both quick recharges after newIntent.
		assertEquals(2, list(h.newIntent(i).get()).getCount());
	}

	@Test
	public void scheduledOpensScheduleWhoseBackReturnsThere() {
		HomeActivity h = start(HomeActivity.class, home());
		ScheduledActivity.start(h, bean);
		Activity s = start(ScheduledActivity.class, next(h, ScheduledActivity.class));
		s.findViewById(R.id.fragment_button).performClick();
		ActivityController<ScheduleRechargeActivity> c = build(ScheduleRechargeActivity.class, next(s, ScheduleRechargeActivity.class));
		Activity r = c.get();
		assertEquals("Agendar recarga para (21) 98765-4321", text(frag(r)));
		r.onBackPressed();
		assertNotNull(next(r, ScheduledActivity.class).getSerializableExtra(HOME_BEAN));
		// recreate rebuilds the schedule screen; back must still lead to the scheduled list and
		// carry the home bean.
		r = c.recreate().get(); // rotated
		r.onBackPressed();
		assertNotNull(next(r, ScheduledActivity.class).getSerializableExtra(HOME_BEAN));
		// Opened with only the home bean, back goes to the home instead.
		r = start(ScheduleRechargeActivity.class, home());
		r.onBackPressed();
		next(r, HomeActivity.class);
	}

	@Test
	public void screensReportUserAndTrackStartStop() {
		// An account of the app's type gives the screens a user id to report.
		AccountManager.get(app).addAccountExplicitly(new Account("5521987654321", DeviceInfo.ACCOUNT_TYPE), null, null);
		start(WelcomeActivity.class, new Intent());
		start(HomeActivity.class, home());
		// Three pieces from split mean the text occurs twice, once for each screen started.
		assertEquals(3, logs("BugSense").split("session started").length);
		assertEquals(3, logs("BugSense").split("user 5521987654321").length);
		ActivityController<RechargeResultActivity> c = build(RechargeResultActivity.class, new Intent());
		// Checks the tracking strategy, then that stopping logs a stop line right after the start
		// line.
		assertTrue(c.get().analyticsStrategy instanceof ActivityDelegate);
		c.stop();
		assertTrue(logs("Analytics").endsWith("start RechargeResultActivity\nstop RechargeResultActivity\n"));
	}

	@Test
	public void authenticatorOpensWizardSignInPageWhichAnswersIt() throws Exception {
		assertNotNull(Robolectric.buildService(AuthenticationService.class).create().get().onBind(new Intent()));
		Bundle[] answer = new Bundle[1];
		// The stub keeps the bundle the authenticator's response delivers, so the test can read
		// it.
		AccountAuthenticatorResponse response = new AccountAuthenticatorResponse(new IAccountAuthenticatorResponse.Stub() {
			public void onResult(Bundle b) { answer[0] = b; }
			public void onRequestContinued() {}
			public void onError(int c, String m) {}
		});
		// addAccount answers with an intent that opens the wizard on the sign-in page and carries
		// the response.
		Intent i = new AccountAuthenticator(app).addAccount(response, DeviceInfo.ACCOUNT_TYPE, null, null, null).getParcelable(AccountManager.KEY_INTENT);
		assertNull(DeviceInfo.getUserId(app));
		AccountManager.get(app).addAccountExplicitly(new Account("me", DeviceInfo.ACCOUNT_TYPE), null, null);
		assertEquals("me", DeviceInfo.getUserId(app));
		WizardActivity w = start(WizardActivity.class, i);
		assertEquals(1, ((ViewPager) w.findViewById(R.id.recargamult_wizard_pager)).getCurrentItem());
		// Calling onActivityResult directly as a finished sign-in makes the page answer the
		// response with the account name and type. The page then finishes the wizard without
		// opening the splash.
		secondPage(w).onActivityResult(2, Activity.RESULT_OK, null);
		assertEquals("me", answer[0].getString(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals(DeviceInfo.ACCOUNT_TYPE, answer[0].getString(AccountManager.KEY_ACCOUNT_TYPE));
		assertTrue(w.isFinishing());
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	// Fault: a recreated home must not reopen the widget's recharge
	@Test
	public void recreatedHomeDoesNotReopenWidgetRecharge() {
		// The first creation uses the id by opening the values screen; after recreate, nothing
		// further may start.
		ActivityController<HomeActivity> c = build(HomeActivity.class, home().putExtra(QUICK_RECHARGE_ID, 12L));
		next(c.get(), RechargeValuesActivity.class);
		assertNull(shadowOf(c.recreate().get()).getNextStartedActivity());
	}
}
