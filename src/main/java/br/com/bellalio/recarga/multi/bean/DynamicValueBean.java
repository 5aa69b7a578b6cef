/*
 * Parses one carrier's offered recharge values from a JSON object. A null object leaves carrier
 * null and the list empty, and a missing carrier key throws JSONException.
 */
package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recharge values a carrier offers. carrier is required; values stay empty when absent.
 */
public class DynamicValueBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String carrier;
	public List<Double> values = new ArrayList<Double>();

	public DynamicValueBean(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		this.carrier = jsonObject.getString("carrier");
		JSONArray jsonArray = jsonObject.optJSONArray("values");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// getDouble also converts numeric strings, and it throws JSONException on an item
				// that is not a number.
				this.values.add(jsonArray.getDouble(i));
			}
		}
	}
}
