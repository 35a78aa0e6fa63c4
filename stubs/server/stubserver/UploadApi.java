/*
 * Part of the stand-in for the app's backend server (stubs/server): file uploads.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Multipart uploads (part "file") on ports 8902 (/rest/1.0/hyb/uploadImage) and 8080 (/upImage,
 * /upVideo). The bytes are kept in the store under /files/ID-NAME, and a GET of that path (or of its
 * "_t" thumbnail name) on the same port answers them.
 */
class UploadApi {

	/** Adds the upload and file routes to the server of an upload port. */
	static void register(HttpServer server, final Store s) {
		server.createContext("/rest/1.0/hyb/uploadImage", ex -> upload(ex, s, false));
		server.createContext("/upImage", ex -> upload(ex, s, false));
		server.createContext("/upVideo", ex -> upload(ex, s, true));
		server.createContext("/files/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] bytes;
			synchronized (s) {
				// a picture's "_t" thumbnail (CommonUtil.HanderUrladdr) is the picture itself
				bytes = s.files.containsKey(path) ? s.files.get(path)
						: s.files.get(path.replaceFirst("_t(\\.[^./]*)?$", "$1"));
			}
			answer(ex, bytes == null ? 404 : 200, "application/octet-stream",
					bytes == null ? new byte[0] : bytes);
		});
	}

	/**
	 * -> code 0 and url (upVideo also videourl, the same URL, and imgurl "": the stand-in makes no
	 * thumbnails); -1 when there is no non-empty part "file".
	 */
	private static void upload(HttpExchange ex, Store s, boolean video) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		int b = type == null ? -1 : type.indexOf("boundary=");
		String[] part = b < 0 ? null : filePart(body, type.substring(b + 9));
		JsonObject o;
		if (part == null || part[1].isEmpty()) {
			o = StubServer.code(-1);
		} else {
			String path;
			synchronized (s) {
				path = "/files/" + s.newId() + "-" + part[0].replaceAll("[^\\w.-]", "_");
				s.files.put(path, part[1].getBytes(StandardCharsets.ISO_8859_1));
			}
			String url = "http://" + ex.getRequestHeaders().getFirst("Host") + path;
			o = StubServer.code(0);
			o.addProperty("url", url);
			if (video) {
				o.addProperty("videourl", url);
				o.addProperty("imgurl", "");
			}
		}
		answer(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The file name and the content (bytes as ISO-8859-1 text) of the part named "file", or null.
	 */
	private static String[] filePart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String p : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
			int end = p.indexOf("\r\n\r\n");
			if (end < 0 || !p.substring(0, end).contains("name=\"file\"")) {
				continue;
			}
			String head = p.substring(0, end);
			int f = head.indexOf("filename=\"");
			String name = f < 0 ? "file" : head.substring(f + 10, head.indexOf('"', f + 10));
			String content = p.substring(end + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			return new String[] { name, content };
		}
		return null;
	}

	private static void answer(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
