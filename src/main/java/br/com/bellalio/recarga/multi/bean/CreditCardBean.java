/*
 * A saved payment card as the app shows and sends it. Cards from the server carry only id, label,
 * the final digits and the favourite flag. number, month, year and cvv are filled in directly by
 * code that adds a new card, and getJsonToAddCreditCard serializes the whole card including them.
 * Cards sort by descending id.
 */
package br.com.bellalio.recarga.multi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IntentKeys;

public class CreditCardBean implements Serializable, Comparable<CreditCardBean> {
	private static final long serialVersionUID = 1749126881399761644L;
	
	public long id;
	public String label;
	
	public String number;
	public String lastNumbers;
	
	public String month;
	public String year;
	public String cvv;
	
	public boolean favourite;
	
	/**
	 * All four keys are required: a missing or mistyped one throws JSONException, and a null
	 * object leaves every field at its default.
	 */
	public CreditCardBean(JSONObject object) throws JSONException {
		if(object != null) {
			this.id = object.getLong("id"); //$NON-NLS-1$
			this.label = object.getString("label"); //$NON-NLS-1$
			this.lastNumbers = object.getString("lastNumbers"); //$NON-NLS-1$
			this.favourite = object.getBoolean("favourite"); //$NON-NLS-1$
		}
	}
	
	public CreditCardBean(String label, String lastNumbers, boolean favourite) {
		this.label = label;
		this.lastNumbers = lastNumbers; 
		this.favourite = favourite;
	}

	public CreditCardBean() {}

	public long getId() {
		return this.id;
	};
	
	public String getLabelForUi () {
		return IntentKeys.LABELS_FOR_UI.get(this.label);
	}
	
	public String getLabel () {
		return this.label;
	}
	
	public String getLastNumbers() {
		// Entries whose text contains "Adicionar" are shown as they are, without a mask.
		if (lastNumbers.contains("Adicionar")) {
			return this.lastNumbers;
		};
		// The primary-card label gets a 4-6-1 mask and any other label a 4-4-4 mask, each followed
		// by lastNumbers.
		if (label.equalsIgnoreCase(IntentKeys.PRIMARY_CARD_LABEL)) {
			return "• • • •   • • • • • •   • " + this.lastNumbers; //$NON-NLS-1$			
		};
		return "• • • •   • • • •   • • • •   " + this.lastNumbers; //$NON-NLS-1$
	}
	
	public boolean isFavourite() {
		return this.favourite;
	}
	
	public String getJson() {
		Type type = new TypeToken<CreditCardBean>() {
		}.getType();
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, type);
	}

	public String getJsonToAddCreditCard() {
		return new CreditCardToAddBean(this, label, number, month, year, cvv).getJson();
	}

	
	public class CreditCardToAddBean {
		private CreditCardBean creditCard;
		private String label;
		private String number;
		private String month;
		private String year;
		private String cvv;
		
		public CreditCardToAddBean (CreditCardBean creditCard, String label, String number, String month, String year, String cvv) {
			this.creditCard = creditCard;
			this.label = label;
			this.number = number; 
			this.month = month;
			this.year = year;
			this.cvv = cvv; 
		}
		
		public String getJson() {
			Type type = new TypeToken<CreditCardBean>() {
			}.getType();
			Gson gson = new GsonBuilder().create();
			// Serializes the wrapped card as a CreditCardBean, so the output matches the outer
			// card's getJson.
			return gson.toJson(this.creditCard, type);
		}
		
	}

	@Override
	public int compareTo(CreditCardBean another) {
		// Higher ids come first: for ids 7 and 3, card 7 compared to card 3 gives -1, so 7 sorts
		// before 3.
		return (this.id > another.id ? -1 : (this.id < another.id ? 1 : 0));
	}
}
