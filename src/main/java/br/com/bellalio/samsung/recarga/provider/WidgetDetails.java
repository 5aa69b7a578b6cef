/*
 * Holds one recharge row in memory and converts it both ways: the Cursor constructor reads the
 * current row of a query by column name, and getContentValues builds the map that is handed to an
 * SQLite insert. The _ID column is neither read nor written, so equality, hashing and the string
 * form cover only the five contact and recharge fields.
 */
package br.com.bellalio.samsung.recarga.provider;

import android.content.ContentValues;
import android.database.Cursor;

public class WidgetDetails 
{
	private String contactName;
	private String contactCarrier;
	private String contactNumber;
	private long rechargeId;
	private double rechargeValue;
	
	public WidgetDetails(String contactName, String contactCarrier,
			String contactNumber, long rechargeId, double rechargeValue) 
	{
		this.contactName = contactName;
		this.contactCarrier = contactCarrier;
		this.contactNumber = contactNumber;
		this.rechargeId = rechargeId;
		this.rechargeValue = rechargeValue;
	}
	
	/**
	 * Reads the row the cursor currently points at, so the caller must first move it onto a row;
	 * columns are looked up by name, so the cursor must include all five, as a projection of
	 * Recharge.COLUMNS does.
	 */
	public WidgetDetails(Cursor cursor)
	{
		this.contactName = cursor.getString(cursor.getColumnIndex(Recharge.CONTACT_NAME));
		this.contactCarrier = cursor.getString(cursor.getColumnIndex(Recharge.CONTACT_CARRIER));
		this.contactNumber = cursor.getString(cursor.getColumnIndex(Recharge.CONTACT_NUMBER));
		this.rechargeId = cursor.getLong(cursor.getColumnIndex(Recharge.RECHARGE_ID));
		this.rechargeValue = cursor.getDouble(cursor.getColumnIndex(Recharge.RECHARGE_VALUE));
	}
	
	/**
	 * Leaves out _ID, so inserting these values creates a new row with a fresh key rather than
	 * replacing an existing one.
	 */
	public ContentValues getContentValues()
	{
		ContentValues content = new ContentValues();
		content.put(Recharge.CONTACT_NAME, this.contactName);
		content.put(Recharge.CONTACT_CARRIER, this.contactCarrier);
		content.put(Recharge.CONTACT_NUMBER, this.contactNumber);
		content.put(Recharge.RECHARGE_ID, this.rechargeId);
		content.put(Recharge.RECHARGE_VALUE, this.rechargeValue);
		return content;
	}
	
	public String getContactName() {
		return contactName;
	}
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getContactCarrier() {
		return contactCarrier;
	}
	
	public void setContactCarrier(String contactCarrier) {
		this.contactCarrier = contactCarrier;
	}
	
	public String getContactNumber() {
		return contactNumber;
	}
	
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	
	public long getRechargeId() {
		return rechargeId;
	}
	
	public void setRechargeId(long rechargeId) {
		this.rechargeId = rechargeId;
	}
	
	public double getRechargeValue() {
		return rechargeValue;
	}
	
	public void setRechargeValue(double rechargeValue) {
		this.rechargeValue = rechargeValue;
	}
	
	

	/**
	 * Folds each field into the running result as result = 31 * result + fieldHash, using 0 for a
	 * null string; the long and the double's bit pattern are reduced to 32 bits by XOR of their
	 * high and low halves.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((contactCarrier == null) ? 0 : contactCarrier.hashCode());
		result = prime * result
				+ ((contactName == null) ? 0 : contactName.hashCode());
		result = prime * result
				+ ((contactNumber == null) ? 0 : contactNumber.hashCode());
		result = prime * result + (int) (rechargeId ^ (rechargeId >>> 32));
		long temp;
		temp = Double.doubleToLongBits(rechargeValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WidgetDetails other = (WidgetDetails) obj;
		if (contactCarrier == null) {
			if (other.contactCarrier != null)
				return false;
		} else if (!contactCarrier.equals(other.contactCarrier))
			return false;
		if (contactName == null) {
			if (other.contactName != null)
				return false;
		} else if (!contactName.equals(other.contactName))
			return false;
		if (contactNumber == null) {
			if (other.contactNumber != null)
				return false;
		} else if (!contactNumber.equals(other.contactNumber))
			return false;
		if (rechargeId != other.rechargeId)
			return false;
		// Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0,
		// which keeps equals consistent with hashCode.
		if (Double.doubleToLongBits(rechargeValue) != Double
				.doubleToLongBits(other.rechargeValue))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "WidgetDetails [contactName=" + contactName
				+ ", contactCarrier=" + contactCarrier + ", contactNumber="
				+ contactNumber + ", rechargeId=" + rechargeId
				+ ", rechargeValue=" + rechargeValue + "]";
	}
}
