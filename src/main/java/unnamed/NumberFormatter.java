package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats phone numbers and values the Brazilian way.
 */
public final class NumberFormatter {

	private NumberFormatter() {
	}

	/**
	 * "5521987654321" gives "(21) 98765-4321" and "2187654321" gives "(21) 8765-4321". A number of
	 * any other length is returned as it is.
	 */
	public static String formatPhone(String msisdn) {
		if (msisdn == null) {
			return null;
		}
		String digits = msisdn.replaceAll("\\D", "");
		if (digits.startsWith("55") && digits.length() > 11) {
			digits = digits.substring(2);
		}
		if (digits.length() < 10 || digits.length() > 11) {
			return msisdn;
		}
		int split = digits.length() - 4;
		return "(" + digits.substring(0, 2) + ") " + digits.substring(2, split) + "-" + digits.substring(split);
	}

	/**
	 * The prefix followed by the value in the pattern, with Brazilian separators: 1500 in "#,##0"
	 * gives "1.500".
	 */
	public static String formatValue(double value, String prefix, String pattern) {
		return prefix + new DecimalFormat(pattern, new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value);
	}
}
