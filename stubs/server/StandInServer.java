package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Clock;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stands in for the app's own servers, which can't be had: the account and learning server
 * {@code http://203.0.113.10:8080}, the shop server {@code http://203.0.113.1:8080}, the avatar host
 * {@code http://avatars.example/}, the voice-pack CDN {@code http://cdn.voicepack.example/} and the
 * custom word-list host {@code http://wordbook.example/}.
 * <p>
 * A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port. The app
 * reaches it through its one server setting, the JVM properties http.proxyHost/http.proxyPort
 * ({@link #pointAppHere(StandInServer)}; see network/NetworkManager.useServerSetting): requests arrive in
 * proxy form with the absolute URL on the request line, and are routed on the URL's host and path.
 * <p>
 * It keeps its state in memory and answers each request from that state, in the form the app's code
 * parses: {@link Accounts} (accounts, tokens, passwords, profile), {@link Learning} (synced learning
 * data, punch days, custom word lists), {@link Commerce} (coins, products, orders, promo codes,
 * invitations), {@link Social} (schools, leaderboards, small classes, tags, messages) and {@link Site}
 * (page config, feedback, hosted files). Alipay orders are created and never paid; sign-in through
 * WeChat is a plain look-up of the union id it is given. {@link SignIn} stands in for the outside
 * sign-in services of WeChat, QQ and Weibo, reached over https through {@link Tunnel}.
 */
public class StandInServer {

	/** The account and learning server. */
	static final String H10 = "203.0.113.10:8080";
	/** The shop server (commerce and class-info editing). */
	static final String H1 = "203.0.113.1:8080";
	static final String AVATAR_HOST = "avatars.example";
	static final String VOICE_HOST = "cdn.voicepack.example";
	static final String WORDBOOK_HOST = "wordbook.example";

	public final Accounts accounts = new Accounts(this);
	public final Learning learning = new Learning(this);
	public final Commerce commerce = new Commerce(this);
	public final Social social = new Social(this);
	public final Site site = new Site(this);
	public final SignIn signIn = new SignIn(this);

	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private HttpServer http;
	private Tunnel tunnel;
	private Clock clock = Clock.systemDefaultZone();

	/** One endpoint: the response body for a request. */
	interface Endpoint {
		Reply serve(Request request) throws Exception;
	}

	public StandInServer() {
		accounts.addRoutes();
		learning.addRoutes();
		commerce.addRoutes();
		social.addRoutes();
		site.addRoutes();
		signIn.addRoutes();
	}

	void route(String host, String path, Endpoint endpoint) {
		routes.put(host + path, endpoint);
	}

	public synchronized void start() throws IOException {
		if (http != null)
			return;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		http.start();
		tunnel = new Tunnel(http.getAddress().getPort());
	}

	/** Stops it; not under the server's lock, which a request still being answered may be waiting for. */
	public void stop() {
		HttpServer stopping;
		synchronized (this) {
			stopping = http;
			http = null;
		}
		if (stopping != null) {
			tunnel.stop();
			stopping.stop(0);
		}
	}

	public synchronized int port() {
		return http == null ? -1 : http.getAddress().getPort();
	}

	/** Points the app's one server setting (http.proxyHost/http.proxyPort) at this running server. */
	public void pointAppHere() {
		pointAppHere(this);
	}

	/**
	 * Sets http.proxyHost/http.proxyPort to the given running server, and https.proxyHost/https.proxyPort
	 * to its https side ({@link Tunnel}), whose certificate the JVM's https connections then trust.
	 */
	public static void pointAppHere(StandInServer server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tunnel.port()));
		try {
			HttpsURLConnection.setDefaultSSLSocketFactory(Tunnel.clientContext().getSocketFactory());
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The clock the server dates punches, orders and messages by. */
	public synchronized void setClock(Clock clock) {
		this.clock = clock;
	}

	long now() {
		return clock.millis();
	}

	LocalDate today() {
		return LocalDate.now(clock);
	}

	Clock clock() {
		return clock;
	}

	// ------------------------------------------------------------------ HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getAuthority();
			if (host == null)
				host = ex.getRequestHeaders().getFirst("Host");
			if (host == null)
				host = "";
			String path = uri.getRawPath() == null ? "/" : uri.getPath();
			byte[] body = readAll(ex.getRequestBody());
			Request request = new Request(host, path);
			request.readQuery(uri.getRawQuery());
			request.readBody(ex.getRequestHeaders().getFirst("Content-Type"), body);
			Reply reply;
			synchronized (this) {
				reply = dispatch(request);
			}
			send(ex, reply);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, new Reply(500, "text/plain;charset=UTF-8",
					String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
		} finally {
			ex.close();
		}
	}

	private Reply dispatch(Request request) throws Exception {
		String bareHost = request.host.toLowerCase();
		int colon = bareHost.indexOf(':');
		if (colon >= 0 && !bareHost.startsWith("203."))
			bareHost = bareHost.substring(0, colon);
		if (bareHost.equals(AVATAR_HOST) || bareHost.equals(VOICE_HOST)
				|| bareHost.equals(WORDBOOK_HOST)) {
			byte[] file = site.file(bareHost, request.path);
			if (file == null)
				return new Reply(404, "text/plain;charset=UTF-8", new byte[0]);
			return new Reply(200, contentTypeOf(request.path), file);
		}
		Endpoint endpoint = routes.get(bareHost + request.path);
		if (endpoint == null)
			return new Reply(404, "text/plain;charset=UTF-8",
					("no such page: " + request.path).getBytes(StandardCharsets.UTF_8));
		return endpoint.serve(request);
	}

	private static String contentTypeOf(String path) {
		if (path.endsWith(".txt"))
			return "text/plain;charset=UTF-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, Reply reply) throws IOException {
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		if (reply.body.length == 0) {
			ex.sendResponseHeaders(reply.status, -1);
			return;
		}
		ex.sendResponseHeaders(reply.status, reply.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ requests and replies

	/** A request: its host and path, its form (query, url-encoded or multipart) fields and files. */
	static final class Request {
		final String host;
		final String path;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(String host, String path) {
			this.host = host;
			this.path = path;
		}

		String param(String name) {
			return params.get(name);
		}

		int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return fallback;
			}
		}

		void readQuery(String rawQuery) {
			if (rawQuery != null)
				readForm(rawQuery);
		}

		void readBody(String contentType, byte[] body) {
			if (body.length == 0)
				return;
			String type = contentType == null ? "" : contentType.toLowerCase();
			if (type.startsWith("multipart/")) {
				readMultipart(contentType, body);
			} else {
				readForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void readForm(String form) {
			for (String pair : form.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		/** multipart/form-data: text parts become fields, parts with a filename become files. */
		private void readMultipart(String contentType, byte[] body) {
			String boundary = null;
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("boundary="))
					boundary = part.substring("boundary=".length()).replace("\"", "");
			}
			if (boundary == null)
				return;
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, delimiter, 0);
			while (start >= 0) {
				int headerStart = start + delimiter.length;
				if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-')
					break;
				headerStart += 2; // CRLF after the delimiter
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
				if (headerEnd < 0)
					break;
				int next = indexOf(body, delimiter, headerEnd + 4);
				if (next < 0)
					break;
				String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
				int contentEnd = next - 2; // CRLF before the next delimiter
				byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
				System.arraycopy(body, headerEnd + 4, content, 0, content.length);
				String name = headerValue(headers, "name");
				if (name != null) {
					if (headerValue(headers, "filename") != null)
						files.put(name, content);
					else
						params.put(name, new String(content, StandardCharsets.UTF_8));
				}
				start = next;
			}
		}

		private static String headerValue(String headers, String key) {
			for (String line : headers.split("\r\n")) {
				if (!line.toLowerCase().startsWith("content-disposition"))
					continue;
				for (String item : line.split(";")) {
					item = item.trim();
					if (item.startsWith(key + "=")) {
						String value = item.substring(key.length() + 1);
						if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2)
							value = value.substring(1, value.length() - 1);
						return value;
					}
				}
			}
			return null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++)
					if (data[i + j] != pattern[j])
						continue outer;
				return i;
			}
			return -1;
		}
	}

	/** A response: status, content type and body. */
	static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply json(JsonElement json) {
			return text(json.toString());
		}

		static Reply text(String text) {
			return new Reply(200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ JSON

	/** A JSON object from name/value pairs; a null value becomes JSON null. */
	static JsonObject json(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			o.add((String) pairs[i], element(pairs[i + 1]));
		return o;
	}

	static JsonElement element(Object value) {
		if (value == null)
			return JsonNull.INSTANCE;
		if (value instanceof JsonElement)
			return (JsonElement) value;
		if (value instanceof Boolean)
			return new JsonPrimitive((Boolean) value);
		if (value instanceof Number)
			return new JsonPrimitive((Number) value);
		return new JsonPrimitive(String.valueOf(value));
	}

	static JsonObject ok(Object... pairs) {
		JsonObject o = json(pairs);
		o.addProperty("success", true);
		if (!o.has("message"))
			o.addProperty("message", "ok");
		return o;
	}

	static JsonObject fail(String message) {
		return json("success", false, "message", message);
	}
}
