package unnamed;

/**
 * A bean that can be built from a server response.
 */
public interface Parseable {
	/**
	 * Returns the bean parsed from the response, or null when it can't be parsed.
	 */
	Parseable parse(String response);
}
