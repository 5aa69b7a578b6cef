package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Finds the name of a phone number in the phone's contacts.
 */
public final class ContactNameResolver {

	private ContactNameResolver() {
	}

	/**
	 * The display name of the contact with this number, or the fallback when there is none or the
	 * contacts can't be read.
	 */
	public static String resolveName(Context context, String msisdn, String fallback) {
		if (msisdn == null || msisdn.length() == 0) {
			return fallback;
		}
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(msisdn));
		Cursor cursor;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		} catch (SecurityException e) {
			AppInitializer.warn("ContactNameResolver", "Sem permissão para ler os contatos");
			return fallback;
		}
		if (cursor == null) {
			return fallback;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : fallback;
		} finally {
			cursor.close();
		}
	}
}
