package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A number the customer recharged recently. msisdn is required; carrier becomes "" when absent.
 */
public class RecentNumberBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msisdn;
	public String carrier;

	public RecentNumberBean(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		this.msisdn = jsonObject.getString("msisdn");
		this.carrier = jsonObject.optString("carrier");
	}
}
