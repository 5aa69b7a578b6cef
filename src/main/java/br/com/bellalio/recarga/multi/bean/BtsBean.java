/*
 * Holds one cell tower's mcc, mnc, lac and cid and writes them as JSON with a default Gson, which
 * leaves out null fields and does not require the Expose marks.
 */
package br.com.bellalio.recarga.multi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BtsBean {
	@Expose public Integer mcc;
	@Expose public Integer mnc;
	@Expose public Integer lac;
	@Expose public Integer cid;
	
	public String getJson() {
		Type type = new TypeToken<BtsBean>() {
		}.getType();
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, type);
	}
}
