/*
 * Part of the stand-in for the app's backend server (stubs/server): the HTTP side.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's server on 127.0.0.1: the API on port 8341 under /Mobile/3.0/, uploads on 8902 and 8080
 * (UploadApi) and live calls on port 80 under /YJService2.0/rest/webcast/. Each endpoint is a
 * {@link Handler} that takes the JSON body of the request and answers a JSON object, registered by
 * name in one of the area classes (AccountApi, CompanyApi, HomeApi).
 */
public class StubServer {

	/** One endpoint: the request's JSON body (an empty object if none) to the answer. */
	public interface Handler {
		JsonObject handle(JsonObject body);
	}

	public static final String API = "/Mobile/3.0/";
	public static final String LIVE = "/YJService2.0/rest/webcast/";
	private static StubServer running;

	public final Store store = new Store();
	final Map<String, Handler> api = new HashMap<>();
	final Map<String, Handler> live = new HashMap<>();
	final Map<String, Handler> uploads = new HashMap<>();

	/** Starts the server once per JVM, with the seed data, and returns it. */
	public static synchronized StubServer start() {
		if (running == null) {
			StubServer s = new StubServer();
			s.reset();
			AccountApi.register(s.api, s.store);
			CompanyApi.register(s.api, s.store);
			FairApi.register(s.api, s.store);
			HomeApi.register(s.api, s.store);
			InterviewApi.register(s.api, s.live, s.store);
			JobApi.register(s.api, s.store);
			LiveApi.register(s.api, s.store);
			PostApi.register(s.api, s.store);
			s.listen(8341, API, s.api);
			UploadApi.register(s.listen(8902, "/", s.uploads), s.store);
			UploadApi.register(s.listen(8080, "/", s.uploads), s.store);
			s.listen(80, LIVE, s.live);
			running = s;
		}
		return running;
	}

	/** Starts the server and leaves it running. */
	public static void main(String[] args) {
		start();
		System.out.println("Stand-in server on 127.0.0.1:8341" + API + ", :8902, :8080 and :80" + LIVE);
	}

	/** Puts the store back to the seed data. */
	public void reset() {
		File f = new File("stubs/server/seed.json");
		try {
			if (!f.exists()) {
				// target/test-classes -> project root
				File classes = new File(StubServer.class.getProtectionDomain().getCodeSource()
						.getLocation().toURI());
				f = new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
			}
			try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
				store.load(JsonParser.parseReader(r).getAsJsonObject());
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the seed " + f, e);
		}
	}

	/** The SMS code last sent to the phone by getmsgcode, or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	private HttpServer listen(int port, final String prefix, final Map<String, Handler> routes) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", ex -> serve(ex, prefix, routes));
			server.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
	}

	private void serve(HttpExchange ex, String prefix, Map<String, Handler> routes) throws IOException {
		String path = ex.getRequestURI().getPath();
		Handler h = path.startsWith(prefix) ? routes.get(path.substring(prefix.length())) : null;
		int status = 200;
		String out;
		if (h == null) {
			status = 404;
			out = "{\"error\":\"no such endpoint\"}";
		} else {
			try {
				String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
				JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
				JsonObject body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
				synchronized (store) {
					out = h.handle(body).toString();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				out = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
			}
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** The key's text, or null when the body lacks it. */
	static String str(JsonObject body, String key) {
		JsonElement e = body.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The key's number (a number or numeric text), or 0 when the body lacks it. */
	static int num(JsonObject body, String key) {
		String s = str(body, key);
		return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
	}

	/** An answer carrying only the code. */
	static JsonObject code(int code) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		return o;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The text, or "" for none. */
	static String txt(String s) {
		return s == null ? "" : s;
	}
}
