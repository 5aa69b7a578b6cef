package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which can't be had: GET /home?deviceId=X answers the home JSON
 * kept in DATA_DIR/X.json (404 when there is none); POST /imalive answers 200 with an
 * X-MIP-VALIDATE header when its JSON holds a deviceId and a triggerAction, 400 otherwise.
 * POST /auth with an msisdn and no code makes a code for that number, prints it in place of the SMS
 * and answers 200; with a code it answers 200 when the code is the one made, 403 otherwise; without
 * an msisdn, 400. POST /recharge answers 200 when its JSON holds an msisdn, a carrier and a value
 * above 0, 400 otherwise.
 * Run alone: java stubs/server/stubserver/StubServer.java PORT DATA_DIR
 */
public final class StubServer {

	private static final Pattern DEVICE_ID = Pattern.compile("\"deviceId\"\\s*:\\s*\"[^\"]+\"");
	private static final Pattern TRIGGER_ACTION = Pattern.compile("\"triggerAction\"\\s*:\\s*\"[^\"]+\"");

	private StubServer() {
	}

	/**
	 * Starts the server on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/home", exchange -> {
			String deviceId = parameter(exchange.getRequestURI().getRawQuery(), "deviceId");
			File home = new File(dataDir, deviceId + ".json");
			if (deviceId == null || !home.isFile()) {
				send(exchange, 404, "");
			} else {
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				send(exchange, 200, new String(Files.readAllBytes(home.toPath()), StandardCharsets.UTF_8));
			}
		});
		server.createContext("/imalive", exchange -> {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			if ("POST".equals(exchange.getRequestMethod()) && DEVICE_ID.matcher(body).find() && TRIGGER_ACTION.matcher(body).find()) {
				exchange.getResponseHeaders().set("X-MIP-VALIDATE", "true");
				send(exchange, 200, "{}");
			} else {
				send(exchange, 400, "");
			}
		});
		Map<String, String> codes = new ConcurrentHashMap<>();
		server.createContext("/auth", exchange -> {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String msisdn = field(body, "msisdn");
			String code = field(body, "code");
			if (msisdn == null || msisdn.isEmpty()) {
				send(exchange, 400, "");
			} else if (code == null) {
				code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
				codes.put(msisdn, code);
				System.out.println("SMS para " + msisdn + ": código " + code);
				send(exchange, 200, "{}");
			} else {
				send(exchange, code.equals(codes.get(msisdn)) ? 200 : 403, "");
			}
		});
		server.createContext("/recharge", exchange -> {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String msisdn = field(body, "msisdn");
			String carrier = field(body, "carrier");
			String value = field(body, "value");
			boolean valid = msisdn != null && !msisdn.isEmpty() && carrier != null && !carrier.isEmpty()
					&& value != null && value.matches("\\d+(\\.\\d+)?") && Double.parseDouble(value) > 0;
			send(exchange, valid ? 200 : 400, valid ? "{}" : "");
		});
		server.start();
		return server;
	}

	/**
	 * The text of a string or number field of the JSON, null when there is no such field.
	 */
	private static String field(String json, String name) {
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return matcher.find() ? matcher.group(1).trim() : null;
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2 && parts[0].equals(name)) {
					return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[1]);
	}
}
