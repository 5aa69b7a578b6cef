/*
 * A saved third-party phone number with an optional name, a carrier and a server id. getNumber
 * gives the main display title: the name, or else the formatted number. getNumberInfo gives the
 * secondary line, and getJson serializes the bean with Gson.
 */
package br.com.bellalio.recarga.multi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NumberFormatter;

public class OtherNumberBean implements Serializable {
	private static final long serialVersionUID = 2616561275773286531L;

	private static final String TAG = "CustomerBean";

	public String name;
	public String msisdn;
	public String carrier;
	public Long id;

	public OtherNumberBean() {};

	public OtherNumberBean(String msisdn, String name, String carrier) {
		this.msisdn = msisdn;
		this.name = name;
		this.carrier = carrier;

	}

	public OtherNumberBean(JSONObject jsonObject) throws JSONException {

		if (jsonObject == null) {
			return;
		}

		// id, msisdn and carrier are required; a missing name becomes an empty string, which
		// getNumber treats like no name.
		this.id = jsonObject.getLong("id");
		this.msisdn = jsonObject.getString("msisdn");
		this.name = jsonObject.optString("name");
		this.carrier = jsonObject.getString("carrier");

	}

	public String getNumber() {
		if (name != null && name.length() > 0) {
			return name;
		}
		return NumberFormatter.formatPhone(msisdn);
	}

	/**
	 * With a name, the formatted number goes on this line; without one, the name is returned as it
	 * is.
	 */
	public String getNumberInfo() {
		if (name != null && name.length() > 0) {
			return NumberFormatter.formatPhone(msisdn);
		}
		return name;
	}

	public String getJson() {
		Type type = new TypeToken<OtherNumberBean>() {
		}.getType();
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, type);
	}
}
