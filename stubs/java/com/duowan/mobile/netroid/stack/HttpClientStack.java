package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Stand-in for Netroid's HttpClientStack, done with HttpURLConnection: POSTs getBody() with
 * getBodyContentType() when the request is a POST or has a body, else GETs; the timeout is the
 * retry policy's current one.
 */
public class HttpClientStack implements HttpStack {

	private final String mUserAgent;

	public HttpClientStack(String userAgent) {
		mUserAgent = userAgent;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError {
		byte[] body = request.getBody();
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			int timeout = request.getRetryPolicy().getCurrentTimeout();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setRequestProperty("User-Agent", mUserAgent);
			// Only POST and GET are sent here: another method goes out as GET, or as POST when it
			// has a body, and the request's getHeaders() are never added, unlike Netroid's
			// HttpClientStack, which sends the request's own method and headers.
			if (request.getMethod() == Request.Method.POST || body != null) {
				conn.setRequestMethod("POST");
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", request.getBodyContentType());
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
			}
			int status = conn.getResponseCode();
			byte[] data = new byte[0];
			try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
				if (in != null) data = in.readAllBytes();
			}
			return new NetworkResponse(status, data, charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	/** The charset parameter of a Content-Type value, or null. */
	private static String charsetOf(String contentType) {
		if (contentType == null) return null;
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase(Locale.US).startsWith("charset=")) return part.substring(8).replace("\"", "");
		}
		return null;
	}
}
