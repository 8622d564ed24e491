/*
 * Stand-in for the product's HTTP API (the backend at Cloudbox.SERVER, which cannot be had here): a small server on
 * 127.0.0.1 that serves only the endpoints the code calls, each from the data the test or run gives it, and keeps
 * what is sent to it (query or form body) so a run can read it.
 */
package mediabox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

public class MediaboxApi implements HttpHandler {
	/** The endpoints the project calls, relative to Cloudbox.SERVER; one ending in "/" serves every path below it. */
	static final List<String> ENDPOINTS = Arrays.asList("playTimesConf", "lua/checkscript", "lua/log", "lua/result",
			"lua/script/", "media/episodes/", "setting/remotehtml", "setting/remotehtmltv", "media/playurl", "broken", "playTimesUpdate",
			"video/");

	private final HttpServer server;
	private final Map<String, byte[]> replies = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, List<String>> received = new ConcurrentHashMap<String, List<String>>();

	public MediaboxApi() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** The base URL to set as Cloudbox.SERVER. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void reply(String endpoint, String body) {
		reply(endpoint, body.getBytes(StandardCharsets.UTF_8));
	}

	public void reply(String endpoint, byte[] body) {
		replies.put(endpoint, body);
	}

	/** What was sent to the endpoint, one entry a request. */
	public List<String> received(String endpoint) {
		List<String> list = received.get(endpoint);
		return list == null ? new ArrayList<String>() : list;
	}

	/** Forgets all replies and all that was received. */
	public void clear() {
		replies.clear();
		received.clear();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			sent.write(buf, 0, n);
		}
		boolean served = false;
		for (String e : ENDPOINTS) {
			served |= e.endsWith("/") ? endpoint.startsWith(e) : endpoint.equals(e);
		}
		byte[] body = served ? replies.get(endpoint) : null;
		if (served) {
			String query = exchange.getRequestURI().getRawQuery();
			received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<String>())
					.add(sent.size() > 0 ? sent.toString("UTF-8") : query == null ? "" : query);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
			if (accept != null && accept.contains("gzip")) { // gzip as the client asks
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream zip = new GZIPOutputStream(zipped);
				zip.write(body);
				zip.close();
				body = zipped.toByteArray();
				exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
