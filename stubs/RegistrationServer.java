/*
 * Stand-in for the registration server at registration.example, which can't be had here.
 * Run with `java stubs/RegistrationServer.java [port]` (port 80 unless given). It takes
 * POST /android/JsonReturn.php?name=..&phno=..&city=..&role=..&age=.., keeps each
 * registration in memory under the next number, prints it, and answers with it as JSON.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RegistrationServer {

	static final String[] FIELDS = { "name", "phno", "city", "role", "age" };
	static final List<String> registrations = new ArrayList<String>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/android/JsonReturn.php", RegistrationServer::register);
		server.start();
		System.out.println("Registration server on port " + port);
	}

	static void register(HttpExchange exchange) throws IOException {
		int status = 405;
		String body = "{\"error\":\"POST only\"}";
		if ("POST".equals(exchange.getRequestMethod())) {
			String query = exchange.getRequestURI().getRawQuery();
			StringBuilder json = new StringBuilder("{");
			synchronized (registrations) {
				json.append("\"id\":").append(registrations.size() + 1);
				for (String field : FIELDS) {
					json.append(",\"").append(field).append("\":\"")
							.append(escape(param(query, field))).append('"');
				}
				body = json.append('}').toString();
				registrations.add(body);
			}
			status = 200;
			System.out.println("Registration " + body);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	static String escape(String value) {
		StringBuilder out = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
