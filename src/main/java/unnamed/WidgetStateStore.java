package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import br.com.bellalio.recarga.multi.bean.QuickRechargeBean;
import br.com.bellalio.samsung.recarga.provider.WidgetDetails;
import br.com.bellalio.samsung.recarga.provider.WidgetProvider;
import br.com.bellalio.samsung.recarga.widget.RechargeAppWidgetUpdateService;

/**
 * The widget's state: the index of the quick recharge it shows, kept in the preferences, and the
 * quick recharges stored in {@link WidgetProvider}.
 */
public final class WidgetStateStore {

	private static final String PREF_INDEX = "prefKey_widgetIndex";

	private WidgetStateStore() {
	}

	public static void dispatchAction(Context context, String action) {
		Intent intent = new Intent(context, RechargeAppWidgetUpdateService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	public static int getIndex(Context context) {
		return PreferenceHelper.getInt(context, PREF_INDEX, 0);
	}

	public static void setIndex(Context context, int index) {
		PreferenceHelper.putInt(context, PREF_INDEX, index);
	}

	public static void clear(Context context) {
		PreferenceHelper.remove(context, PREF_INDEX);
	}

	public static boolean hasData(Context context) {
		return getCount(context) > 0;
	}

	public static int getCount(Context context) {
		Cursor cursor = query(context);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	/**
	 * The quick recharge of the row at index, or null when there is no such row.
	 */
	public static QuickRechargeBean getBean(Context context, int index) {
		Cursor cursor = query(context);
		try {
			if (!cursor.moveToPosition(index)) {
				return null;
			}
			WidgetDetails details = new WidgetDetails(cursor);
			return new QuickRechargeBean(details.getRechargeId(), details.getContactNumber(), details.getContactCarrier(),
					details.getContactName(), details.getRechargeValue());
		} finally {
			cursor.close();
		}
	}

	private static Cursor query(Context context) {
		return context.getContentResolver().query(WidgetProvider.CONTENT_URI, null, null, null, null);
	}
}
