/*
 * Names the recharge table and its columns and builds the CREATE TABLE statement from those names;
 * _ID comes from BaseColumns.
 */
package br.com.bellalio.samsung.recarga.provider;

import android.provider.BaseColumns;

public class Recharge implements BaseColumns
{
	public static final String TABLE_NAME = "recharge";
	
	public static final String CONTACT_NAME = "contact_name";
	public static final String CONTACT_CARRIER = "contact_carrier";
	public static final String CONTACT_NUMBER = "contact_number";
	public static final String RECHARGE_ID = "recharge_id";
	public static final String RECHARGE_VALUE = "recharge_value";

	/**
	 * Projection used by WidgetProvider.query, so every query returns these six columns in this
	 * order.
	 */
	public static final String[] COLUMNS = { Recharge._ID,
			Recharge.CONTACT_NAME, Recharge.CONTACT_CARRIER,
			Recharge.CONTACT_NUMBER, Recharge.RECHARGE_ID,
			Recharge.RECHARGE_VALUE };

	/**
	 * _ID is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " ( " +
			_ID + " INTEGER PRIMARY KEY, " +
			CONTACT_NAME + " TEXT, " +
			CONTACT_CARRIER + " TEXT, " +
			CONTACT_NUMBER + " TEXT, " +
			RECHARGE_ID + " INTEGER, " +
			RECHARGE_VALUE + " REAL);";
}
