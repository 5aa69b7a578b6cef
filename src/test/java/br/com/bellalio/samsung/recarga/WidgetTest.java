/*
 * Robolectric tests of the home-screen widget. They cover rows in the widget content provider, the
 * update service that renders the row at the stored index, arrow and tap handling, the configure
 * activity, and how HomeActivity refills the table. setUp creates one widget and attaches its view
 * to an activity, so layout gives the sizes tap needs. run() drains and executes the update
 * services started, and Manager routes provider-wide updates to the widget ids.
 */
package br.com.bellalio.samsung.recarga;

import static android.view.View.*;
import static br.com.bellalio.recarga.multi.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.database.Cursor;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.*;
import br.com.bellalio.recarga.multi.bean.*;
import br.com.bellalio.samsung.recarga.provider.*;
import br.com.bellalio.samsung.recarga.widget.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Manager.class)
public class WidgetTest {

	/** Robolectric drops updates by provider; Android applies them to its widgets. */
	@Implements(AppWidgetManager.class)
	public static class Manager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Maps the provider to its widget ids so the per-id overload updates the view that
			// getViewFor returns.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Prefix of the widget actions; run() strips it, leaving suffixes such as "refresh".
	 */
	static final String A = "br.com.bellalio.samsung.recarga.widget.action_";
	Application app = RuntimeEnvironment.getApplication();
	ContentResolver cr = app.getContentResolver();
	ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
	int id;

	@Before
	public void setUp() {
		DatabaseAccess.getInstance().closeDatabase(); // drops the last test's context
		// One widget per test; its id drives every view lookup.
		id = manager.createWidget(RechargeAppWidgetProvider.class, R.layout.activity_widget);
		// Putting the view in an activity window lays it out, so getWidth and getLeft are nonzero
		// when tap computes coordinates.
		Robolectric.setupActivity(Activity.class).setContentView(manager.getViewFor(id));
	}

	/** Runs the update services started; returns their actions. */
	String run() {
		shadowOf(Looper.getMainLooper()).idle();
		String actions = "";
		// The queue is read again after each service runs, so services they start are drained too;
		// the actions are joined with spaces, as in "refresh reload".
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			actions += i.getAction().replace(A, " ");
			Robolectric.buildService(RechargeAppWidgetUpdateService.class, i).create().startCommand(0, 1);
		}
		return actions.trim();
	}

	View view(int res) {
		return manager.getViewFor(id).findViewById(res);
	}

	String text(int res) {
		return ((TextView) view(res)).getText().toString();
	}

	/** A finger on the view's centre; the topmost view there gets it. */
	void tap(int res) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = manager.getViewFor(id), v = root.findViewById(res);
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// Adds each ancestor's offset up to the root, turning the view's centre into root
		// coordinates for dispatchTouchEvent.
		for (; v != root; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		for (int action = 0; action < 2; action++) // ACTION_DOWN, ACTION_UP
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void insert(String name, long rechargeId) {
		// Every row shares carrier, number and value 20; only the name and recharge id differ.
		cr.insert(WidgetProvider.CONTENT_URI, new WidgetDetails(name, "Vivo", "5521987654321", rechargeId, 20).getContentValues());
	}

	Cursor rows() {
		return cr.query(WidgetProvider.CONTENT_URI, null, null, null, null);
	}

	HomeBean home(long firstId) throws Exception {
		String json = Files.readString(Path.of("stubs/data/demo-device.json"));
		// Replaces the first quick recharge's id; the text must match the file's spacing exactly,
		// or replace changes nothing.
		return (HomeBean) new HomeBean().parse(json.replace("\"id\": 11,", "\"id\": " + firstId + ","));
	}

	HomeActivity open(HomeBean home, long quickRechargeId) {
		return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra(IntentKeys.HOME_BEAN, home)
				.putExtra(IntentKeys.QUICK_RECHARGE_ID, quickRechargeId)).setup().get();
	}

	@Test
	public void homeReplacesRowsAndReloadsWidgetAtFirst() throws Exception {
		Cursor held = rows(); // the widget's cursor, still open while rows are written
		insert("Old", 1);
		// The cursor opened before the insert reports the new row.
		assertEquals(1, held.getCount());
		// Index 1 is set so the final label check shows that opening home resets the widget to the
		// first row.
		WidgetStateStore.setIndex(app, 1);
		open(home(11), -1);
		Cursor c = rows();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(new WidgetDetails("Meu celular", "Vivo", "5521987654321", 11, 20), new WidgetDetails(c));
		c.moveToNext();
		assertEquals(new WidgetDetails("Joana", "Claro", "5511912345678", 12, 1500), new WidgetDetails(c));
		c.close();
		// Opening home starts a refresh and then a reload of the widget.
		assertEquals("refresh reload", run());
		assertEquals("Meu celular", text(widget_contact_label));
	}

	@Test
	public void serviceShowsRowAtIndexArrowsAndNoDataView() {
		assertEquals("refresh", run());
		// With no rows, any_data is visible and has_data is gone.
		assertEquals(VISIBLE, view(any_data).getVisibility());
		assertEquals(GONE, view(has_data).getVisibility());
		insert("Ana", 1);
		insert("Meu celular", 2);
		insert("Bia", 3);
		for (int i = 0; i < 3; i++) {
			WidgetStateStore.setIndex(app, i);
			WidgetStateStore.dispatchAction(app, A + "refresh");
			run();
			// Up is disabled on the first row and down on the last (index 2).
			assertEquals(i != 0, view(widget_up).isEnabled());
			assertEquals(i != 2, view(widget_down).isEnabled());
			if (i == 1)
				assertEquals("Meu celular Vivo (21) 98765-4321 R$ 20", text(widget_contact_label) + " " + text(widget_contact_carrier)
						+ " " + text(widget_contact_number) + " " + text(widget_recharge_value));
		}
		assertEquals(GONE, view(any_data).getVisibility());
		// Tapping the header opens the splash screen without a quick recharge id.
		tap(widget_header);
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertFalse(launch.hasExtra(IntentKeys.QUICK_RECHARGE_ID));
		cr.delete(WidgetProvider.CONTENT_URI, null, null);
		insert("Ana", 1);
		WidgetIntentHelper.updateAll(app);
		run();
		// With a single row, both spacers are invisible.
		assertEquals(INVISIBLE, view(widget_up_spacer).getVisibility());
		assertEquals(INVISIBLE, view(widget_down_spacer).getVisibility());
	}

	@Test
	public void detailsOpenRechargeOfShownQuickRecharge() throws Exception {
		// Narrowed to int this id would be 12, the second quick recharge's id, so a narrowing
		// anywhere on the path would yield the other number and value.
		HomeBean home = home(0x1_0000000CL); // low half: 12, the other one's id
		open(home, -1);
		run();
		tap(widget_recharge_details);
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// The id carried by the splash intent is handed to a new HomeActivity, which starts
		// RechargeValuesActivity with the matching RechargeBean.
		Intent next = shadowOf(open(home, splash.getLongExtra(IntentKeys.QUICK_RECHARGE_ID, -1))).getNextStartedActivity();
		assertEquals(RechargeValuesActivity.class.getName(), next.getComponent().getClassName());
		RechargeBean bean = (RechargeBean) next.getSerializableExtra(IntentKeys.RECHARGE_BEAN);
		assertEquals("5521987654321 20.0", bean.msisdn + " " + bean.value);
	}

	@Test
	public void arrowsMoveIndexUpdateRefreshesInPlaceDisabledClearsIndex() {
		insert("Ana", 1);
		insert("Bia", 2);
		WidgetIntentHelper.updateAll(app);
		run();
		tap(widget_down);
		// The down arrow moves to the second row and the up arrow moves back to the first.
		assertEquals("down", run());
		assertEquals("Bia", text(widget_contact_label));
		tap(widget_up);
		assertEquals("up", run());
		assertEquals("Ana", text(widget_contact_label));
		WidgetStateStore.setIndex(app, 1);
		// A system APPWIDGET_UPDATE keeps the stored index, so the second row stays shown.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, RechargeAppWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		assertEquals("refresh", run());
		assertEquals("Bia", text(widget_contact_label));
		// Disabling the widget resets the stored index to 0.
		manager.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(0, WidgetStateStore.getIndex(app));
	}

	ShadowActivity configure(int widgetId) {
		return shadowOf(Robolectric.buildActivity(RechargeAppWidgetConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).create().get());
	}

	@Test
	public void configureAcceptsOnlyTheFirstWidget() {
		ShadowActivity first = configure(id);
		// The first widget is accepted, its id is echoed in the result and no toast is shown.
		assertEquals(Activity.RESULT_OK, first.getResultCode());
		assertEquals(id, first.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertEquals(0, ShadowToast.shownToastCount());
		ShadowActivity second = configure(manager.createWidget(RechargeAppWidgetProvider.class, R.layout.activity_widget));
		// A second widget is refused with RESULT_CANCELED and the only-one toast.
		assertEquals(Activity.RESULT_CANCELED, second.getResultCode());
		assertEquals(app.getString(R.string.widget_only_one), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void providerInsertsQueriesAndDeletesRowsOfRechargeDb() {
		insert("Ana", 1);
		insert("Bia", 2);
		Cursor c = rows();
		assertArrayEquals(Recharge.COLUMNS, c.getColumnNames());
		c.moveToLast();
		// Column 1 holds the name and column 4 the recharge id, in the order of Recharge.COLUMNS.
		assertEquals("Bia 2", c.getString(1) + " " + c.getLong(4));
		c.close();
		assertTrue(app.getDatabasePath("recharge_db").exists());
		// delete returns the number of rows removed.
		assertEquals(2, cr.delete(WidgetProvider.CONTENT_URI, null, null));
		assertEquals(0, rows().getCount());
	}
}
