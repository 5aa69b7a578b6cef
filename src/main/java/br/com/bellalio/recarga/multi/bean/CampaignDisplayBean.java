/*
 * One campaign banner: where it shows, its description, image URL and click action. The JSON
 * constructor fills the instance by letting Gson read the object's text into a temporary bean and
 * copying its four fields, since a constructor cannot replace this. getCampaignDisplayType turns
 * the enum into a lowercase string key.
 */
package br.com.bellalio.recarga.multi.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.Parseable;

public class CampaignDisplayBean implements Parseable, Serializable {

	private static final long serialVersionUID = 6273590685624191227L;
	
	private static final String TAG = "CampaignDisplayBean";
	
	public CampaignDisplayType displayType;	
	public String campaignDescription;    
    public String bannerUrl;  
    public String bannerClickAction;  
	
	public CampaignDisplayBean() {};

	public CampaignDisplayBean(CampaignDisplayType displayType, String bannerUrl) {
		this.displayType = displayType;
		this.bannerUrl = bannerUrl;
	
	}

	public CampaignDisplayBean(JSONObject jsonObject) {

		if(jsonObject == null) {
			return;
		}
	
		Gson gson = new Gson();
		// Gson matches JSON keys to field names and reads displayType from the constant name, for
		// example "HOME_BANNER".
		CampaignDisplayBean beanTmp = gson.fromJson(jsonObject.toString(), CampaignDisplayBean.class);
		
		this.displayType = beanTmp.displayType;
		this.campaignDescription = beanTmp.campaignDescription;
		this.bannerUrl = beanTmp.bannerUrl;
		this.bannerClickAction = beanTmp.bannerClickAction;
		
	}
	
	public Parseable parse(String response){
		CampaignDisplayBean instance = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			instance = new CampaignDisplayBean(jsonObject);
			
		} catch (JSONException e) {
			AppInitializer.error(TAG, "Erro ao parsear CampaignDisplayBean", e);
		}
		
		return instance;
		
	}
	
	public String getCampaignDisplayType(){
		
		String typeStr = null;
		
		switch (displayType) {
		case HOME_BANNER:
			typeStr = "home_banner";
			break;
		case CONFIRM_RECHARGE_BANNER:
			typeStr = "confirm_recharge_banner";
			break;
	
		// Unreachable while the enum has two constants; a new constant without a case yields null.
		default:
			break;
		}
		
		return typeStr;
	}

	public enum CampaignDisplayType {
		HOME_BANNER,
		CONFIRM_RECHARGE_BANNER
	}
}
