/*
 * Sends one blocking, form-encoded POST and turns the reply text into a JSONObject or a JSONArray.
 * Both public methods share the private post. Any exception from the request or from parsing is
 * printed and turned into null, so every caller must test for null. The call blocks, so it belongs
 * on a background thread, since Android refuses network work on the main thread.
 */
package com.lordenex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSONParser INFO : posts the parameters form-encoded to a service Url and parses its reply.
 * A failed request or a reply that does not parse gives null.
 */
public class JSONParser {

	public JSONObject getJsonObjectFromWebservice(String url,
			HashMap<String, String> params) {
		try {
			return new JSONObject(post(url, params));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JSONArray getJsonArrayFromWebservice(String url,
			HashMap<String, String> params) {
		try {
			return new JSONArray(post(url, params));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String post(String url, HashMap<String, String> params)
			throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs are joined with & in the HashMap's iteration order, which is unspecified, so
		// {event_id=3, q=a b} can give event_id=3&q=a+b or the reverse. An empty map gives an
		// empty body. A null value makes URLEncoder.encode throw, so the public method returns
		// null.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The body must be written before getInputStream, which sends the request and reads
			// the reply. A non-2xx status makes getInputStream throw IOException, which also ends
			// in null.
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			String line;
			// readLine strips the line ends, so each line gets a newline back; the JSON parsers
			// skip that whitespace.
			while ((line = reader.readLine()) != null)
				reply.append(line).append('\n');
			reader.close();
			return reply.toString();
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			connection.disconnect();
		}
	}
}
