package br.com.bellalio.samsung.recarga.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Process-wide holder for one helper and one open database handle. Every caller shares the same
 * SQLiteDatabase, so a close by one caller affects all of them.
 */
public class DatabaseAccess
{
	private static DatabaseAccess instance;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	// Prevent direct instantiation
	private DatabaseAccess()
	{
	}

	// Singleton pattern implementation
	public static DatabaseAccess getInstance()
	{
		synchronized (DatabaseAccess.class)
		{
			if (instance == null)
				instance = new DatabaseAccess();
		}

		return instance;
	}
	
	public SQLiteDatabase getWritableDatabase(Context context)
	{
		if (dbHelper == null)
			dbHelper = new DatabaseHelper(this, context);

		if ((database != null) && (database.isOpen()))
		{
			// An open read-only handle is swapped for a writable one. The old handle is closed
			// only after the writable one has been obtained, and only when the helper did not
			// reopen that same handle read-write.
			if (database.isReadOnly())
			{
				//Let's close current database.
				SQLiteDatabase db = database;
				database = dbHelper.getWritableDatabase();
				if (db != database)
					db.close();
			}
		}
		else
		{
			database = dbHelper.getWritableDatabase();
		}

		return database;
	}

	public SQLiteDatabase getReadableDatabase(Context context)
	{
		if (dbHelper == null)
			dbHelper = new DatabaseHelper(this, context);

		if (database == null || !database.isOpen())
			database = dbHelper.getReadableDatabase();

		return database;
	}

	/**
	 * Drops both the handle and the helper, so the next get call builds a new helper from the
	 * context it is given.
	 */
	public void closeDatabase()
	{
		if (dbHelper != null) 
		{
			if ((database != null) && (database.isOpen()))
			{
				database.close();
				database = null;
			}

			dbHelper.close();
			dbHelper = null;
		}
	}
}
