/*
 * Stand-in for the web servers the app talks to: the papers' sites, the app's message board and
 * its update server. It runs on this machine at 127.0.0.1:80, the port of the app's URLs; the JVM
 * resolves the hosts the app names to 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file).
 *
 * - Pages: the file <root>/<host><path>, with "index.html" for a path that ends in "/" and
 *   "?<query>" added to the name when the URL has a query. The Content-Type names the charset
 *   that the file declares (utf-8 when it declares none).
 * - Message board (.../messageExeAn.php?content=&id=&imsi=&version=): a post with its content,
 *   device id and version is kept in posts and answered "success"; any other is refused.
 * - Update server (.../update.php?package=, .../index.php?package=): the JSON of the release file
 *   <root>/<host>/<folder>/releases/<package>.properties (versionCode, remark, adStr, adUrl,
 *   adName), or 404 when the package has none.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebServer {
	private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*[\"']?([\\w-]+)");

	public final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final File root;
	private final HttpServer http;

	public WebServer(File root) throws IOException {
		this.root = root;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
	}

	public WebServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = parse(query);
			if (path.endsWith("/messageExeAn.php")) {
				answerPost(exchange, params);
			} else if ((path.endsWith("/update.php") || path.endsWith("/index.php")) && params.containsKey("package")) {
				File release = new File(root, host + path.substring(0, path.lastIndexOf('/'))
						+ "/releases/" + params.get("package") + ".properties");
				if (release.isFile()) {
					send(exchange, 200, "application/json; charset=utf-8", releaseJson(release).getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			} else {
				String name = path.endsWith("/") ? path + "index.html" : path;
				File file = new File(root, host + URLDecoder.decode(name, "UTF-8") + (query == null ? "" : "?" + query));
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					send(exchange, 200, contentType(file, body), body);
				} else {
					send(exchange, 404, "text/plain", new byte[0]);
				}
			}
		} finally {
			exchange.close();
		}
	}

	private void answerPost(HttpExchange exchange, Map<String, String> params) throws IOException {
		boolean complete = !params.getOrDefault("content", "").trim().isEmpty()
				&& !params.getOrDefault("imsi", "").trim().isEmpty()
				&& !params.getOrDefault("version", "").trim().isEmpty();
		if (complete) {
			posts.add(params);
		}
		send(exchange, 200, "text/plain; charset=utf-8", (complete ? "success" : "refused").getBytes(StandardCharsets.UTF_8));
	}

	private static String releaseJson(File release) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(release)) {
			props.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		JSONObject json = new JSONObject();
		try {
			for (String key : props.stringPropertyNames()) {
				String value = props.getProperty(key);
				json.put(key, key.equals("versionCode") ? (Object) Integer.valueOf(value.trim()) : value);
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
		return json.toString();
	}

	private static String contentType(File file, byte[] body) {
		String name = file.getName().replaceFirst("\\?.*$", "");
		if (name.endsWith(".rar") || name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif")) {
			return "application/octet-stream";
		}
		Matcher m = CHARSET.matcher(new String(body, 0, Math.min(body.length, 2048), StandardCharsets.ISO_8859_1));
		String type = name.endsWith(".xml") ? "text/xml" : "text/html";
		return type + "; charset=" + (m.find() ? m.group(1) : "utf-8");
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
