/*
 * Replacement for the face-ID web API (a remote service, not part of this project): a small
 * working server on loopback that answers POST /faceid/v3/sdk/get_biz_token for the key pairs it
 * is started with. Plain JDK, so it runs as its own process:
 *   java -cp target/classes faceidapi.FaceIdApiServer 8765 apiKey:secret [apiKey:secret ...]
 */
package faceidapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FaceIdApiServer {

	private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		Map<String, String> keys = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			keys.put(args[i].substring(0, args[i].indexOf(':')), args[i].substring(args[i].indexOf(':') + 1));
		}
		HttpServer server = start(Integer.parseInt(args[0]), keys);
		System.out.println("face-ID API replacement on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts on the loopback address; port 0 takes a free one. keys maps each apiKey to its secret. */
	public static HttpServer start(int port, final Map<String, String> keys) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/faceid/v3/sdk/get_biz_token", exchange -> {
			long started = System.currentTimeMillis();
			int status = 400;
			String error;
			Map<String, byte[]> form = null;
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
				error = "method not allowed";
			} else if ((form = parseMultipart(exchange)) == null) {
				error = "malformed multipart body";
			} else if ((error = checkSign(text(form, "sign"), keys)) != null) {
				status = 401;
			} else {
				error = checkFields(form);
			}
			String body = "{\"error\":\"" + error + "\"}";
			if (error == null) {
				status = 200;
				body = "{\"biz_token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\",\"request_id\":\""
						+ started / 1000 + "," + UUID.randomUUID() + "\",\"time_used\":"
						+ (System.currentTimeMillis() - started) + "}";
			}
			System.out.println(status + " " + exchange.getRequestURI()
					+ (form == null ? "" : " comparison_type=" + text(form, "comparison_type") + " parts=" + new TreeSet<>(form.keySet()))
					+ (error == null ? "" : " " + error));
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	/**
	 * The sign is Base64 of HMAC-SHA1(raw) under the secret followed by raw, raw being
	 * "a=apiKey&b=expireTime&c=startTime&d=random" (seconds). Null when it holds, else the reason.
	 */
	static String checkSign(String sign, Map<String, String> keys) {
		if (sign == null || sign.isEmpty()) {
			return "missing sign";
		}
		byte[] bytes;
		try {
			bytes = Base64.getDecoder().decode(sign);
		} catch (IllegalArgumentException e) {
			return "sign is not Base64";
		}
		if (bytes.length <= 20) {
			return "sign too short";
		}
		byte[] raw = Arrays.copyOfRange(bytes, 20, bytes.length);
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String secret = params.get("a") == null ? null : keys.get(params.get("a"));
		if (secret == null) {
			return "unknown api key";
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			if (!MessageDigest.isEqual(mac.doFinal(raw), Arrays.copyOf(bytes, 20))) {
				return "sign does not match";
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		try {
			if (Long.parseLong(params.get("b")) < System.currentTimeMillis() / 1000) {
				return "sign expired";
			}
		} catch (NumberFormatException e) {
			return "sign has no expiry";
		}
		return null;
	}

	/** liveness_type and comparison_type; 0 needs the file image_ref1, 1 the ID card name and number. */
	static String checkFields(Map<String, byte[]> form) {
		if (text(form, "liveness_type").isEmpty()) {
			return "missing liveness_type";
		}
		String comparison = text(form, "comparison_type");
		if ("0".equals(comparison)) {
			return form.containsKey("image_ref1") && form.get("image_ref1").length > 0 ? null : "missing image_ref1";
		}
		if ("1".equals(comparison)) {
			return text(form, "idcard_name").isEmpty() || text(form, "idcard_number").isEmpty()
					? "missing idcard_name or idcard_number" : null;
		}
		return comparison.isEmpty() ? "missing comparison_type" : "bad comparison_type";
	}

	private static String text(Map<String, byte[]> form, String name) {
		byte[] value = form.get(name);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	/**
	 * The parts of a multipart/form-data body by name, or null when the content type has no
	 * boundary or the body is not closed by "--boundary--".
	 */
	static Map<String, byte[]> parseMultipart(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String delimiter = "--" + type.substring(at + 9).split(";")[0].trim();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, byte[]> parts = new HashMap<>();
		int i = body.indexOf(delimiter);
		while (i >= 0) {
			int start = i + delimiter.length();
			if (body.startsWith("--", start)) {
				return parts;
			}
			int next = body.indexOf("\r\n" + delimiter, start);
			int headersEnd = body.indexOf("\r\n\r\n", start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				return null;
			}
			Matcher name = PART_NAME.matcher(body.substring(start, headersEnd));
			if (name.find()) {
				parts.put(name.group(1), body.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
			}
			i = next + 2;
		}
		return null;
	}
}
