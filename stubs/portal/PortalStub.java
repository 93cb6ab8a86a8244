/*
 * Stand-in for the association's JSON service, which can't be had here. A small HTTP server on
 * 127.0.0.1 that answers the app's endpoints under jsons/ from the data in stubs/portal.json, and
 * serves the images under img/ that the data names. Point the app at it through the URL fields of
 * services.Application_Constants.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalStub {

	private static final String[] REGISTER_FIELDS = {"name", "email", "contact", "budget", "location"};

	private final HttpServer server;
	private final JSONObject data;
	/** Registrations that event_register accepted, in order. */
	public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public PortalStub() throws Exception {
		data = new JSONObject(new String(read(PortalStub.class.getResourceAsStream("/portal.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/jsons/", this::answer);
		server.createContext("/img/", this::image);
		server.start();
	}

	/** The server's root, ending with a slash, e.g. http://127.0.0.1:PORT/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String endpoint = exchange.getRequestURI().getPath().substring("/jsons/".length());
		Object reply;
		try {
			reply = reply(endpoint, form);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (reply == null)
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		else
			send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The reply of an endpoint, or null for one the service does not have. */
	private Object reply(String endpoint, Map<String, String> form) throws JSONException {
		switch (endpoint) {
		case "event_listing":
			return data.getJSONArray("events");
		case "event_description":
			JSONObject event = find("events", "event_id", form.get("event_id"));
			return event != null ? event : status("0", "No event found");
		case "members":
			return members(form.get("key_search"));
		case "committees":
			return data.getJSONArray("committees");
		case "get_prefered_location":
			return data.getJSONArray("locations");
		case "event_register":
			return register(form);
		default:
			return null;
		}
	}

	private JSONArray members(String keySearch) throws JSONException {
		JSONArray all = data.getJSONArray("members");
		JSONArray matches = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject member = all.getJSONObject(i);
			if (keySearch == null || member.getString("company_name").toLowerCase().contains(keySearch.toLowerCase()))
				matches.put(member);
		}
		return matches;
	}

	private JSONObject register(Map<String, String> form) throws JSONException {
		for (String field : REGISTER_FIELDS)
			if (form.get(field) == null || form.get(field).trim().isEmpty())
				return status("0", "Please fill in the " + field);
		if (find("locations", "locationID", form.get("location")) == null)
			return status("0", "Unknown location");
		registrations.add(form);
		return status("1", "Thank you for registering, " + form.get("name"));
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		JSONArray items = data.getJSONArray(list);
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString(key).equals(value))
				return items.getJSONObject(i);
		return null;
	}

	private static JSONObject status(String status, String msg) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("Status", status);
		reply.put("msg", msg);
		return reply;
	}

	private void image(HttpExchange exchange) throws IOException {
		InputStream in = PortalStub.class.getResourceAsStream(exchange.getRequestURI().getPath());
		if (in == null)
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		else
			send(exchange, 200, "image/png", read(in));
	}

	/** The query string and the form-encoded body, decoded. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
