/*
 * The customer record: phone number, carrier, status, e-mail and four lists of saved cards, quick
 * recharges, recent numbers and other numbers. The JSON constructor reads the scalar fields and
 * builds each list by handing every array element to the matching bean's own JSON constructor, so
 * any failing element aborts the whole customer. getJson writes the record back out, nested lists
 * included.
 */
package br.com.bellalio.recarga.multi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerBean implements Serializable{
	private static final long serialVersionUID = 2616561275773286531L;

	private static final String TAG = "CustomerBean";

	public String msisdn;
    public String carrier;
    public String customerStatus;
    public String email;
    
    public List<CreditCardBean> creditCardList;
    public List<QuickRechargeBean> quickRechargeList;
    public List<RecentNumberBean> recentNumberList;
    public List<OtherNumberBean> otherNumberList;

    
    /**
     * Key under which HomeBean finds this object in its response.
     */
    public static final String CUSTUMER_JSON_KEY = "customer";
    public static final String QUICK_RECHARGE_JSON_KEY = "quickRechargeList";
    
	public CustomerBean() {};

	public CustomerBean(JSONObject jsonObject) throws JSONException {

		if(jsonObject == null) { 
			return; 
		}
		
		// Lists start empty, so an absent array key leaves an empty list rather than null; a
		// present key replaces it with a list sized to the array.
		this.creditCardList = new ArrayList<CreditCardBean>();
		this.quickRechargeList = new ArrayList<QuickRechargeBean>();
		this.recentNumberList = new ArrayList<RecentNumberBean>();
		this.otherNumberList = new ArrayList<OtherNumberBean>();
		
		// msisdn and carrier are required and throw JSONException when missing; customerStatus and
		// email fall back to an empty string.
		this.msisdn = jsonObject.getString("msisdn");
		this.carrier = jsonObject.getString("carrier");
		this.customerStatus = jsonObject.optString("customerStatus");	
		this.email = jsonObject.optString("email");
		
		if (jsonObject.has("creditCardList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("creditCardList");
			this.creditCardList = new ArrayList<CreditCardBean>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				CreditCardBean bean = new CreditCardBean(jsonArray.getJSONObject(i));
				this.creditCardList.add(bean);
			}
		}
		
		if (jsonObject.has("quickRechargeList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("quickRechargeList");
			this.quickRechargeList = new ArrayList<QuickRechargeBean>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				// QuickRechargeBean prefixes each msisdn with 55 as it is read, unless the number
				// already starts with 55 and is longer than 11 digits.
				QuickRechargeBean bean = new QuickRechargeBean(jsonArray.getJSONObject(i));
				this.quickRechargeList.add(bean);
			}
		}
		
		if (jsonObject.has("recentNumberList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("recentNumberList");
			this.recentNumberList = new ArrayList<RecentNumberBean>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				RecentNumberBean bean = new RecentNumberBean(jsonArray.getJSONObject(i));
				this.recentNumberList.add(bean);
			}
		}
		
		if (jsonObject.has("otherNumberList")) {	
			JSONArray jsonArray = jsonObject.getJSONArray("otherNumberList");
			this.otherNumberList = new ArrayList<OtherNumberBean>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				OtherNumberBean bean = new OtherNumberBean(jsonArray.getJSONObject(i));
				this.otherNumberList.add(bean);
			}
		}	
	}
	
	public String getJson() {
		Type type = new TypeToken<CustomerBean>() {
		}.getType();
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, type);
	}
}
