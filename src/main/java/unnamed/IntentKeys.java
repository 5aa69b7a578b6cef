/*
 * Holds the keys under which screens pass beans and flags to each other, and a read-only map from
 * card brand codes to display names. The map is filled once, in the static block, when the class
 * loads.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keys of the extras passed between screens, and the credit card labels.
 */
public final class IntentKeys {

	public static final String HOME_BEAN = "br.com.bellalio.recarga.multi.EXTRA_HOME_BEAN";
	public static final String RECHARGE_BEAN = "br.com.bellalio.recarga.multi.EXTRA_RECHARGE_BEAN";
	public static final String RECHARGE_RESULT_BEAN = "br.com.bellalio.recarga.multi.EXTRA_RECHARGE_RESULT_BEAN";
	public static final String SCHEDULED_RECHARGE_BEAN = "br.com.bellalio.recarga.multi.EXTRA_SCHEDULED_RECHARGE_BEAN";
	public static final String RETURN_TO_SCHEDULED = "br.com.bellalio.recarga.multi.EXTRA_RETURN_TO_SCHEDULED";
	public static final String QUICK_RECHARGE_ID = "br.com.bellalio.recarga.multi.EXTRA_QUICK_RECHARGE_ID";

	/** The card whose number is masked 4-6-5. */
	public static final String PRIMARY_CARD_LABEL = "AMEX";

	/** Card label to the name shown. */
	public static final Map<String, String> LABELS_FOR_UI;

	static {
		Map<String, String> labels = new HashMap<String, String>();
		// Keyed by PRIMARY_CARD_LABEL, so the display name follows that constant if it changes.
		labels.put(PRIMARY_CARD_LABEL, "American Express");
		labels.put("VISA", "Visa");
		labels.put("MASTERCARD", "MasterCard");
		labels.put("DINERS", "Diners Club");
		labels.put("ELO", "Elo");
		labels.put("HIPERCARD", "Hipercard");
		// The unmodifiable view makes put or remove on LABELS_FOR_UI throw
		// UnsupportedOperationException, and the backing map is not reachable from outside.
		LABELS_FOR_UI = Collections.unmodifiableMap(labels);
	}

	private IntentKeys() {
	}
}
