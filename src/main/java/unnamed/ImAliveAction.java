/*
 * Pairs each im-alive trigger with the broadcast action string that carries it. Two are the app's
 * own actions and three are system broadcasts.
 */
package unnamed;

/**
 * What triggered an im-alive, with the broadcast action that carries it.
 */
public enum ImAliveAction {
	ACTION_APP_START("br.com.bellalio.recarga.multi.ACTION_APP_START"),
	ACTION_INTERNAL_NOTIFICATION("br.com.bellalio.recarga.multi.ACTION_INTERNAL_NOTIFICATION"),
	ACTION_BOOT_COMPLETED("android.intent.action.BOOT_COMPLETED"),
	ACTION_POWER_CONNECTED("android.intent.action.ACTION_POWER_CONNECTED"),
	ACTION_CONNECTIVITY_CHANGE("android.net.conn.CONNECTIVITY_CHANGE");

	private final String broadcastAction;

	ImAliveAction(String broadcastAction) {
		this.broadcastAction = broadcastAction;
	}

	public String getBroadcastAction() {
		return broadcastAction;
	}
}
