/*
 * Holds one blocking JSON POST helper. It sends the body, checks the status, works out the
 * answer's charset and returns the text, and always disconnects.
 */
package com.enterprise.net.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpUtils {

	/** Connect and read timeout in milliseconds. */
	private static final int TIME_OUT = 10000;

	private HttpUtils() {}

	/**
	 * POSTs json as application/json (UTF-8) to url and returns the answer, decoded with the charset
	 * its Content-Type names, else UTF-8. A status outside 2xx throws IOException.
	 */
	public static String postByHttpClient(Context context, String url, String json) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// Closing the stream ends the body before getResponseCode is called; a null json is
			// sent as an empty body.
			try (OutputStream out = conn.getOutputStream()) {
				if (json != null) out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			int status = conn.getResponseCode();
			// Example: 204 gives 2 and passes; 302 gives 3 and throws, so redirects that are not
			// followed automatically count as failures.
			if (status / 100 != 2) throw new IOException("HTTP " + status + " from " + url);
			String type = conn.getContentType();
			int at = type == null ? -1 : type.toLowerCase(Locale.US).indexOf("charset=");
			// Example: "text/html; Charset=\"GBK\"; x" is found by the lowercase search, and the
			// text after "charset=" is split at ";", trimmed and unquoted to GBK. An unknown name
			// makes new String throw UnsupportedEncodingException, which is an IOException.
			String charset = at < 0 ? "UTF-8" : type.substring(at + 8).split(";")[0].trim().replace("\"", "");
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), charset);
			}
		} finally {
			// In finally, so the connection is released after a thrown status error too.
			conn.disconnect();
		}
	}
}
