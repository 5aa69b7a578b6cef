package br.com.bellalio.recarga.multi.bean.imalive;

import com.google.gson.Gson;

/**
 * Im-alive request: the device, its user when there is one, and what triggered the request.
 */
public class ImAliveBean {

	public String deviceId;
	public String userId;
	public String triggerAction;

	public ImAliveBean(String deviceId, String userId) {
		this.deviceId = deviceId;
		this.userId = userId;
	}

	public void setTriggerAction(String triggerAction) {
		this.triggerAction = triggerAction;
	}

	public String getJson() {
		return new Gson().toJson(this);
	}
}
