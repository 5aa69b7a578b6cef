/*
 * Parses the campaign block of a response into a list of display entries, each built by
 * CampaignDisplayBean from its own JSON object, and lets callers pick the entry for a given
 * display type. parse wraps the JSON constructor and returns null after logging when the text is
 * not valid JSON.
 */
package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.Parseable;

public class CampaignBean implements Parseable, Serializable{

	private static final long serialVersionUID = 3124045684661316552L;

	private static final String TAG = "CampaignBean";
	
	public List<CampaignDisplayBean> campaignsDisplay;

	public CampaignBean() {};

	public CampaignBean(List<CampaignDisplayBean> campaignsDisplay) {
		this.campaignsDisplay = campaignsDisplay;
	
	}

	public CampaignBean(JSONObject jsonObject) throws JSONException {

		// Without the campaignsDisplay key the list stays null, so getCampaignDisplay is meant
		// only for instances that had it.
		if(jsonObject == null ||
				!jsonObject.has("campaignsDisplay")) { 
			return; 
		}
		
		JSONArray jsonArray = jsonObject.getJSONArray("campaignsDisplay");
		this.campaignsDisplay = new ArrayList<CampaignDisplayBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			CampaignDisplayBean bean = new CampaignDisplayBean(jsonArray.getJSONObject(i));
			this.campaignsDisplay.add(bean);
		}
	}
	
	public Parseable parse(String response){
		CampaignBean instance = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			instance = new CampaignBean(jsonObject);
			
		} catch (JSONException e) {
			AppInitializer.error(TAG, "Erro ao parsear CampaignBean", e);
		}
		
		return instance;
		
	}
	
	public CampaignDisplayBean getCampaignDisplay(CampaignDisplayBean.CampaignDisplayType displayType){
		Iterator<CampaignDisplayBean> iterator = campaignsDisplay.iterator();
		while (iterator.hasNext()) {
			CampaignDisplayBean campaign = iterator.next();
			// Enum constants are compared by identity; with duplicate types the first entry in
			// response order wins, and no match returns null.
			if(campaign.displayType == displayType)
				return campaign;
		}
		return null;
	}
}
