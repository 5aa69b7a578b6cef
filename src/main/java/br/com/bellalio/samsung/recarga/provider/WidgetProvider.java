/*
 * Exposes the recharge table through a ContentProvider that ignores the URI and any selection:
 * query returns every row with all columns, insert adds one row, delete removes all rows and
 * update changes nothing. Each call synchronizes on the provider and takes its handle from the
 * shared DatabaseAccess singleton.
 */
package br.com.bellalio.samsung.recarga.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class WidgetProvider extends ContentProvider
{
	public static final Uri CONTENT_URI = Uri.parse("content://br.com.bellalio.samsung.recarga");
	private static final String CONTENT_MIME_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.br.com.bellalio.samsung.regarca.recharge";

	private DatabaseAccess dbAccess;	

	@Override
	public String getType(Uri uri)
	{
		return CONTENT_MIME_TYPE;
	}

	@Override
	public boolean onCreate() 
	{
		dbAccess = DatabaseAccess.getInstance();
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		synchronized (this)
		{
			if (dbAccess == null)
				dbAccess = DatabaseAccess.getInstance();

			SQLiteDatabase db = dbAccess.getWritableDatabase(getContext());
			// A null where clause deletes every row, and the returned count is the number of rows
			// removed.
			int result = db.delete(Recharge.TABLE_NAME, null, null);

			// No call closes the shared handle, because a cursor returned by query may still read
			// through it.

			return result;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		synchronized (this)
		{
			if (dbAccess == null)
				dbAccess = DatabaseAccess.getInstance();

			SQLiteDatabase db = dbAccess.getWritableDatabase(getContext());
			db.insert(Recharge.TABLE_NAME, null, values);
			
			// No URI is built for the new row; callers get null whatever the insert did.
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		synchronized (this)
		{
			if (dbAccess == null)
				dbAccess = DatabaseAccess.getInstance();

			SQLiteDatabase db = dbAccess.getReadableDatabase(getContext());			
			
			// Projection, selection and sort arguments are ignored, so rows come back in SQLite's
			// default order.
			return db.query(Recharge.TABLE_NAME, Recharge.COLUMNS, null, null, null, null, null);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		return 0;
	}
}
