/*
 * Top-level result of the home call: the customer, an optional campaign, dynamic values and app
 * configuration entries. parse turns response text into an instance, and on any JSONException it
 * logs and returns null. That includes a response with no customer object, since the constructor
 * requires one.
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

public class HomeBean implements Parseable, Serializable {

    private static final long serialVersionUID = 2616561275773286531L;

    private static final String TAG = "HomeBean";

    public CustomerBean customer;
    public CampaignBean campaign;
    public List<DynamicValueBean> dynamicValueList;
    public List<AppConfiguration> appConfigurationList;


    public HomeBean() {
    }

    ;

    public HomeBean(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return;
        }

        // A missing customer key throws here, before any other block is read.
        this.customer = new CustomerBean(jsonObject.getJSONObject(CustomerBean.CUSTUMER_JSON_KEY));

        // campaign, dynamicValueList and appConfigurationList stay null when their keys are
        // absent, unlike CustomerBean's lists, which default to empty.
        if (jsonObject.has("campaign"))
            this.campaign = new CampaignBean(jsonObject.getJSONObject("campaign"));

        // Dynamic Values
        if (jsonObject.has("dynamicValueList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("dynamicValueList");
            this.dynamicValueList = new ArrayList<DynamicValueBean>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                DynamicValueBean bean = new DynamicValueBean(jsonArray.getJSONObject(i));
                this.dynamicValueList.add(bean);
            }
        }

        // The JSON key is configurationList while the field is appConfigurationList.
        if (jsonObject.has("configurationList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("configurationList");
            this.appConfigurationList = new ArrayList<AppConfiguration>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                AppConfiguration bean = new AppConfiguration(jsonArray.getJSONObject(i));
                this.appConfigurationList.add(bean);
            }
        }
    }


    @Override
    public Parseable parse(String response) {
        // parse ignores this instance's fields and returns a new one, so it can be called on an
        // empty HomeBean.
        HomeBean instance = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            instance = new HomeBean(jsonObject);

        } catch (JSONException e) {
            AppInitializer.error(TAG, "Erro ao parsear HomeBean", e);
        }

        return instance;
    }
}
