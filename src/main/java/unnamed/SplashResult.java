package unnamed;

import java.util.Map;

/**
 * A server answer: status code, headers (names compared without case) and body.
 */
public class SplashResult {

	public final int statusCode;
	public final Map<String, String> headers;
	public final String body;

	public SplashResult(int statusCode, Map<String, String> headers, String body) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.body = body;
	}
}
