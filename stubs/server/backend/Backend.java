// Stand-in for the app's REST backend (travelAssistant_1.1): the JDK's HTTP server on 127.0.0.1, data in memory.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves every path the app calls under /travelAssistant_1.1/ (and the outside web calls that the server
 * setting sends here too). Each area registers its endpoints from the code that calls them; what the app
 * posts is stored and shows in later answers. Data is seeded from stubs/server/seed.json (a key a table).
 */
public class Backend {

	/** The server setting of the app (com.lanrivan.configs.Config.SERVER_PROPERTY). */
	public static final String SERVER_PROPERTY = "travelassistant.server";

	/** One request: its path after the app's prefix, its query or form parameters, and a JSON body if any. */
	public static class Call {
		public String method;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public JSONObject body;
		/** Uploaded files of a multipart request, by part name. */
		public final Map<String, List<byte[]>> files = new HashMap<String, List<byte[]>>();
		public byte[] raw;

		public String get(String key) {
			if (params.containsKey(key)) {
				return params.get(key);
			}
			return body == null || !body.has(key) || body.isNull(key) ? null : String.valueOf(body.opt(key));
		}

		public int getInt(String key, int otherwise) {
			String value = get(key);
			try {
				return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}

	/** An endpoint answers a call with a JSONObject, a JSONArray, a String or bytes (an image). */
	public interface Endpoint {
		Object answer(Call call) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** The tables, each a list of rows, seeded from stubs/server/seed.json. */
	public final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	/** The last SMS code "sent" to each phone number. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Uploaded pictures by the path that the answers give them. */
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	/** Every call received, newest last. */
	public final List<Call> calls = new ArrayList<Call>();

	private Backend() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
		for (Iterator<String> names = seed.keys(); names.hasNext();) {
			String name = names.next();
			JSONArray rows = seed.getJSONArray(name);
			List<JSONObject> table = table(name);
			for (int i = 0; i < rows.length(); i++) {
				table.add(rows.getJSONObject(i));
			}
		}
		Account.register(this);
		Find.register(this);
		Activities.register(this);
		Spots.register(this);
		Square.register(this);
		Recommend.register(this);
		Mine.register(this);
		Publish.register(this);
		Messages.register(this);
		OldServer.register(this);
		OldVersions.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	/** Starts the stand-in on a free port of 127.0.0.1 and points the app's server setting at it. */
	public static Backend start() throws Exception {
		Backend backend = new Backend();
		System.setProperty(SERVER_PROPERTY, backend.url());
		return backend;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public List<JSONObject> table(String name) {
		List<JSONObject> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<JSONObject>();
			tables.put(name, table);
		}
		return table;
	}

	/** The first row of the table whose key has the value (compared as text), or null. */
	public JSONObject find(String table, String key, Object value) {
		for (JSONObject row : table(table)) {
			if (row.has(key) && String.valueOf(row.opt(key)).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	/** One more than the highest id of the table. */
	public int nextId(String table, String idKey) {
		int max = 0;
		for (JSONObject row : table(table)) {
			max = Math.max(max, row.optInt(idKey));
		}
		return max + 1;
	}

	/** Pictures: what the app uploaded under that path, else one solid square (seeded paths, map pictures). */
	public byte[] picture(String path) throws IOException {
		if (pictures.containsKey(path)) {
			return pictures.get(path);
		}
		if (!path.matches(".*(\\.(jpg|jpeg|png)|staticimage)$")) {
			return null;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(path.hashCode() & 0x7f7f7f | 0x404040));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	public static JSONObject flag(String flag) throws Exception {
		return new JSONObject().put("flag", flag);
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		try {
			Call call = read(exchange);
			synchronized (this) {
				calls.add(call);
				Endpoint endpoint = endpoints.get(call.path);
				String path = call.path;
				while (endpoint == null && path.lastIndexOf('/') > 0) {
					path = path.substring(0, path.lastIndexOf('/'));
					endpoint = endpoints.get(path);
				}
				Object answer = endpoint != null ? endpoint.answer(call) : picture(call.path);
				if (answer == null) {
					status = 404;
					out = new byte[0];
				} else if (answer instanceof byte[]) {
					out = (byte[]) answer;
					type = "image/png";
				} else {
					out = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream body = exchange.getResponseBody();
		body.write(out);
		body.close();
	}

	private Call read(HttpExchange exchange) throws Exception {
		Call call = new Call();
		call.method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getRawPath();
		int prefix = path.indexOf("/travelAssistant_1.1/");
		call.path = prefix < 0 ? path.substring(1) : path.substring(prefix + "/travelAssistant_1.1/".length());
		parseForm(call, exchange.getRequestURI().getRawQuery(), true);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		call.raw = bytes.toByteArray();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String text = new String(call.raw, StandardCharsets.UTF_8).trim();
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			Multipart.parse(call, contentType);
		} else if (text.startsWith("{")) {
			call.body = new JSONObject(text);
		} else if (!text.isEmpty()) {
			parseForm(call, text, false);
		}
		return call;
	}

	/** A query keeps "+" as written (the app puts raw values in its URLs); a form body reads it as a space. */
	private static void parseForm(Call call, String form, boolean query) throws Exception {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(query ? pair.substring(eq + 1).replace("+", "%2B") : pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
