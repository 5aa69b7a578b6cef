package br.com.bellalio.recarga.multi.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactNameResolver;
import unnamed.NumberFormatter;

public class QuickRechargeBean implements Serializable {

	private static final long serialVersionUID = -5505615389493139306L;

	public long id;
	public String label;
	public String msisdn;
	public String carrier;

	public double value;

	public boolean cvvRequired;

	public CustomerBean customer;

	/**
	 * id, msisdn and value are required. carrier and label become "" when absent.
	 */
	public QuickRechargeBean(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.id = jsonObject.getLong("id");
			this.msisdn = jsonObject.getString("msisdn");
			// Ensures the "55" country code. For example, "21987654321" and "55987654321" (area
			// code 55) become "5521987654321" and "5555987654321", while "5521987654321" is kept.
			if (!this.msisdn.startsWith("55") || this.msisdn.length() <= 11) {
				this.msisdn = "55" + this.msisdn;
			}
			this.value = jsonObject.getDouble("value");
			this.carrier = jsonObject.optString("carrier");
			// CVV validation is required unless the JSON explicitly says otherwise.
			this.cvvRequired = jsonObject.optBoolean("cvvValidationRequired", true);
			this.label = jsonObject.optString("label");
		}
	}

	public QuickRechargeBean(long id, String msisdn, String carrier, String label, double value) {
		this.id = id;
		this.msisdn = msisdn;
		this.carrier = carrier;
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		// Label if non-empty, otherwise the formatted msisdn.
		return label != null && label.length() != 0 ? label : NumberFormatter.formatPhone(msisdn);
	}

	public String getLabelAndCarrierOrOnlyCarrier() {
		return !TextUtils.isEmpty(label) ? label + " | " + carrier : carrier;
	}

	public String getLabelAndCarrier() {
		// The conditional binds first. A non-empty label is returned alone; otherwise the result
		// is formatted msisdn + " | " + carrier.
		return label != null && label.length() != 0 ? label :NumberFormatter.formatPhone(msisdn) + " | " + carrier;
	}

	public String getMsisdnCarrier() {
		// A labelled entry shows formatted number + " | " + carrier; an unlabelled one shows only
		// the carrier.
		return label != null && label.length() > 0 ? NumberFormatter.formatPhone(msisdn) + " | " + carrier : carrier;
	}

	public String getMsisdn() {
		return NumberFormatter.formatPhone(this.msisdn);
	}

	public String getStrValue() {
		return NumberFormatter.formatValue(this.value, "", "#,##0");
	}
	
	/**
	 * Plugar o nome do contato do aparelho aos beans quickRecharge que estão com número.
	 * @param context contexto de aplicacao
	 * @param quickRecharges collection de recargas rápidas JSON
	 */
	public static void setNames (Context context, List<QuickRechargeBean> quickRecharges) {
		if (quickRecharges == null || quickRecharges.size() <= 0) 
			return;
		
		for (QuickRechargeBean quickRechargeBean : quickRecharges) {
			String name = ContactNameResolver.resolveName(context, quickRechargeBean.msisdn, null);
			if (name != null) {
				quickRechargeBean.label = name;
			}
		}
	}
	
	/**
	 * Plugar o nome aos beans quickRecharge que estão com número, preferindo o nome
	 * cadastrado em otherNumbers ao nome do contato do aparelho.
	 * @param context contexto de aplicacao
	 * @param quickRecharges collection de recargas rápidas JSON
	 * @param otherNumbers outros números com nome cadastrado
	 */
	public static void setNames (Context context, List<QuickRechargeBean> quickRecharges, List<OtherNumberBean> otherNumbers) {
		Map<String, String> otherNumbersMap = new HashMap<String, String>();
		
		if (otherNumbers != null && otherNumbers.size() > 0) {
			for (OtherNumberBean otherNumberBean : otherNumbers) {
				// With duplicate msisdn values, the last entry's name wins.
				otherNumbersMap.put(otherNumberBean.msisdn,  otherNumberBean.name);
			}
		}
		
		if (quickRecharges != null && quickRecharges.size() > 0) {
			for (QuickRechargeBean quickRechargeBean : quickRecharges) {
				
				String name = ContactNameResolver.resolveName(context, quickRechargeBean.msisdn, null);
				
				if (otherNumbersMap != null && otherNumbersMap.size() > 0 && otherNumbersMap.get(quickRechargeBean.msisdn) != null) {
					// An empty name from otherNumbers is non-null, so it still replaces the
					// contact name and sets label to "".
					name = otherNumbersMap.get(quickRechargeBean.msisdn);
				}
				
				if (name != null) {
					quickRechargeBean.label = name;
				}
			}
		}
	}
	
	public String getJson() {
		Type type = new TypeToken<QuickRechargeBean>() {
		}.getType();
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, type);
	}

}
