/*
 * Creates and upgrades the single recharge table in the recharge_db SQLite database from
 * Recharge.CREATE_TABLE, and DatabaseAccess builds it lazily to hand out database handles.
 */
package br.com.bellalio.samsung.recarga.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper
{
	private final DatabaseAccess owner;

	private static final String DB_NAME = "recharge_db";
	private static final int DB_VERSION = 1;
	private static final String DROP_SQL = "DROP TABLE IF EXISTS ";

	public DatabaseHelper(DatabaseAccess access, Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);

		owner = access;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(Recharge.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops the table and recreates it empty, so every stored row is lost.
		db.execSQL(DROP_SQL + Recharge.TABLE_NAME);
		onCreate(db);
	}
}
