package br.com.bellalio.recarga.multi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.IntentKeys.*;

import android.accounts.*;
import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.authenticator.AuthenticationService;
import br.com.bellalio.recarga.multi.bean.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final String X = "br.com.bellalio.recarga.multi.EXTRA_", U = "http://a/sms";
	Context app = RuntimeEnvironment.getApplication();
	HomeBean bean;

	@Before
	public void setUp() throws Exception {
		bean = (HomeBean) new HomeBean().parse(new String(Files.readAllBytes(Paths.get("stubs/data/demo-device.json")), "UTF-8"));
		shadowOf(app.getContentResolver()).setCursor(new BaseCursor() { // the phone's contacts
			public boolean moveToFirst() { return true; }
			public String getString(int i) { return "Ana"; }
			public void close() {}
		});
	}

	private <T extends Activity> ActivityController<T> build(Class<T> c, Intent i) {
		ActivityController<T> a = Robolectric.buildActivity(c, new Intent(i).setClass(app, c)).setup();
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
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String logs(String tag) {
		String s = "";
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) s += l.msg + "\n";
		return s;
	}

	private Intent home() {
		return new Intent().putExtra(HOME_BEAN, bean);
	}

	private static ListView list(Activity a) {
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

	@Test
	public void wizardOpensAndResumesOnSecondPageOnlyWhenAsked() {
		ActivityController<WizardActivity> c = build(WizardActivity.class, new Intent().putExtra(X + "WIZARD_SECOND_FRAGMENT", true));
		ViewPager p = (ViewPager) c.get().findViewById(R.id.recargamult_wizard_pager);
		assertEquals(2, p.getAdapter().getCount());
		assertEquals(1, p.getCurrentItem());
		assertEquals(app.getString(R.string.wizard_page_2), text(c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + p.getId() + ":1")));
		p.setCurrentItem(0);
		c.pause().resume();
		assertEquals(1, p.getCurrentItem());
		WizardActivity w = start(WizardActivity.class, new Intent());
		assertEquals(0, ((ViewPager) w.findViewById(R.id.recargamult_wizard_pager)).getCurrentItem());
	}

	@Test
	public void termsUpArrowCloses() {
		TermsActivity a = start(TermsActivity.class, new Intent());
		assertEquals(app.getString(R.string.terms_text), text(frag(a)));
		assertNotEquals(0, a.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(a.isFinishing());
	}

	@Test
	public void signInStartedForFragmentShowsNumberAndUrl() {
		TermsActivity host = start(TermsActivity.class, new Intent());
		SignInSmsActivity.startForResult(frag(host), "5521987654321", U);
		ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
		next(host, SignInSmsActivity.class);
		assertEquals(2, r.requestCode & 0xffff);
		Fragment f = frag(start(SignInSmsActivity.class, r.intent));
		assertEquals("Enviaremos um SMS com o código de acesso para (21) 98765-4321.", text(f));
		assertEquals(U, f.getArguments().getString("authUrl"));
		f = frag(start(SignInCodeActivity.class, r.intent));
		assertEquals("Digite o código enviado por SMS para (21) 98765-4321.", text(f));
		assertEquals(U, f.getArguments().getString("authUrl"));
		SignInSmsActivity.startForResult(null, "1", U);
		assertTrue(logs("BugSense").contains("event "));
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void homeListsNamedRechargesOpensOneStoresConfigAndHasMenu() {
		HomeActivity a = start(HomeActivity.class, home());
		ListView l = list(a);
		assertEquals("Ana | Vivo\nR$ 20", l.getItemAtPosition(0));
		assertEquals("Joana | Claro\nR$ 1.500", l.getItemAtPosition(1));
		l.performItemClick(null, 1, 1);
		Intent i = next(a, RechargeValuesActivity.class);
		assertEquals("5511912345678", ((RechargeBean) i.getSerializableExtra(RECHARGE_BEAN)).msisdn);
		assertNotNull(i.getSerializableExtra(HOME_BEAN));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("appConfig_disableMonthlyRechargeNotification", false));
		assertTrue(a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing()); // the sub-menu
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_scheduled));
		assertNotNull(next(a, ScheduledActivity.class).getSerializableExtra(HOME_BEAN));
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_terms));
		next(a, TermsActivity.class);
	}

	@Test
	public void rechargeValuesShowsCarrierValues() {
		Activity a = start(RechargeValuesActivity.class, home().putExtra(RECHARGE_BEAN, new RechargeBean(bean.customer.quickRechargeList.get(1))));
		assertEquals("(11) 91234-5678 | Claro\nValores: R$ 12, R$ 20, R$ 1.500", text(frag(a)));
	}

	@Test
	public void rechargeResultSuccessOrFailureAndBackOrUpHome() throws Exception {
		ActivityController<HomeActivity> h = build(HomeActivity.class, home());
		RechargeResultActivity.start(h.get(), bean, new RechargeBean(bean.customer.quickRechargeList.get(1)), 200, null);
		RechargeResultActivity a = start(RechargeResultActivity.class, next(h.get(), RechargeResultActivity.class));
		assertEquals("Recarga de R$ 1.500 para (11) 91234-5678 realizada com sucesso!", text(frag(a)));
		assertEquals("Não foi possível fazer a recarga de R$  para .", text(frag(start(RechargeResultActivity.class, new Intent()))));
		a.onBackPressed();
		Intent i = next(a, HomeActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, HomeActivity.class).getFlags());
		assertEquals(1, app.getPackageManager().getActivityInfo(new ComponentName(app, HomeActivity.class), 0).launchMode); // singleTop
		assertEquals(2, list(h.newIntent(i).get()).getCount());
	}

	@Test
	public void scheduledOpensScheduleWhoseBackReturnsThere() {
		HomeActivity h = start(HomeActivity.class, home());
		ScheduledActivity.start(h, bean);
		Activity s = start(ScheduledActivity.class, next(h, ScheduledActivity.class));
		s.findViewById(R.id.fragment_button).performClick();
		Activity r = start(ScheduleRechargeActivity.class, next(s, ScheduleRechargeActivity.class));
		assertEquals("Agendar recarga para (21) 98765-4321", text(frag(r)));
		r.onBackPressed();
		assertNotNull(next(r, ScheduledActivity.class).getSerializableExtra(HOME_BEAN));
		r = start(ScheduleRechargeActivity.class, home());
		r.onBackPressed();
		next(r, HomeActivity.class);
	}

	@Test
	public void screensReportUserAndTrackStartStop() {
		AccountManager.get(app).addAccountExplicitly(new Account("5521987654321", DeviceInfo.ACCOUNT_TYPE), null, null);
		start(WelcomeActivity.class, new Intent());
		start(HomeActivity.class, home());
		assertEquals(3, logs("BugSense").split("session started").length);
		assertEquals(3, logs("BugSense").split("user 5521987654321").length);
		ActivityController<RechargeResultActivity> c = build(RechargeResultActivity.class, new Intent());
		assertTrue(c.get().analyticsStrategy instanceof ActivityDelegate);
		c.stop();
		assertTrue(logs("Analytics").endsWith("start RechargeResultActivity\nstop RechargeResultActivity\n"));
	}

	@Test
	public void authenticatorOpensWizardSignInPageAndAccountIsUser() throws Exception {
		assertNotNull(Robolectric.buildService(AuthenticationService.class).create().get().onBind(new Intent()));
		Intent i = new AccountAuthenticator(app).addAccount(null, DeviceInfo.ACCOUNT_TYPE, null, null, null).getParcelable(AccountManager.KEY_INTENT);
		assertEquals(WizardActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra(X + "WIZARD_SECOND_FRAGMENT", false));
		assertNull(DeviceInfo.getUserId(app));
		AccountManager.get(app).addAccountExplicitly(new Account("me", DeviceInfo.ACCOUNT_TYPE), null, null);
		assertEquals("me", DeviceInfo.getUserId(app));
	}

	// Fault: a recreated home must not reopen the widget's recharge
	@Test
	public void recreatedHomeDoesNotReopenWidgetRecharge() {
		ActivityController<HomeActivity> c = build(HomeActivity.class, home().putExtra(QUICK_RECHARGE_ID, 12L));
		next(c.get(), RechargeValuesActivity.class);
		assertNull(shadowOf(c.recreate().get()).getNextStartedActivity());
	}
}
