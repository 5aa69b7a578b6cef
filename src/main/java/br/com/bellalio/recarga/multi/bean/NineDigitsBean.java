/*
 * Holds a list of integer codes, nineDigitsDDD, and two messages, read from JSON by parse or the
 * JSON constructor; contains tells whether a given code is in the list.
 */
package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.Parseable;

public class NineDigitsBean implements Parseable, Serializable {

	private static final long serialVersionUID = 4976933195217910316L;
	
	private static final String TAG = "NineDigitsBean";

	public List<Integer> nineDigitsDDD;
	public String eightDigitsMessage;
	public String nineDigitsMessage;

	public NineDigitsBean() {
	};

	public NineDigitsBean(JSONObject jsonObject) throws JSONException {

		if(jsonObject == null) {
			return;		
		}
		
		// Both messages are required and throw JSONException when missing; the code list is
		// optional and stays null without its key.
		this.eightDigitsMessage = jsonObject.getString("eightDigitsMessage");
		this.nineDigitsMessage = jsonObject.getString("nineDigitsMessage");
		if (jsonObject.has("nineDigitsDDD")) {
			JSONArray jsonArray = jsonObject.getJSONArray("nineDigitsDDD");
			this.nineDigitsDDD = new ArrayList<Integer>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// getInt also converts numeric strings, so "11" and 11 both add 11; other values
				// throw.
				this.nineDigitsDDD.add(  jsonArray.getInt(i) );
			}
		}

	}
	
	public Parseable parse(String response){
		NineDigitsBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			result = new NineDigitsBean(jsonObject);
			
		} catch (JSONException e) {
			AppInitializer.error(TAG, "Erro ao parsear NineDigitsBean", e);
		}
		
		return result;
	}

	public boolean contains(int ddd) {
		// Linear scan that needs the list to be set; for [11, 21], contains(21) is true and
		// contains(31) is false.
		for (Integer item : nineDigitsDDD) {
			if (item.intValue() == ddd) {
				return true;
			}
		}
		return false;
	}
	
}
