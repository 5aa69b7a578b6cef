package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A switch of the app sent by the server. name is required; value is false when absent.
 */
public class AppConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public boolean value;

	public AppConfiguration(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		this.name = jsonObject.getString("name");
		this.value = jsonObject.optBoolean("value");
	}
}
