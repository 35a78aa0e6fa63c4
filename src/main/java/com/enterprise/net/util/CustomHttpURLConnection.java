/*
 * Sends one file per call as a streamed multipart body and reads the answer. Every failure is
 * logged and turned into a null return instead of an exception.
 */
package com.enterprise.net.util;

import com.enterprise.listener.ProgressListener;
import com.enterprise.util.L;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * File uploads by HTTP POST, as multipart/form-data with one part "file".
 */
public class CustomHttpURLConnection {

	private static final String TAG = "CustomHttpURLConnection";
	private static final String BOUNDARY = "----EnterpriseUploadBoundary";
	private static final String CRLF = "\r\n";

	private CustomHttpURLConnection() {}

	/**
	 * Posts the file at path to url, telling the listener the bytes sent so far after each block.
	 * Returns the body of the answer (UTF-8), or null when the file is missing, the connection fails
	 * or the answer is not 200.
	 */
	public static String uploadVideoByPost(String url, String path, ProgressListener listener) {
		File file = new File(path);
		if (!file.isFile()) {
			L.e(TAG, "no file " + path);
			return null;
		}
		// Opening boundary and part headers; the blank line from the doubled CRLF separates the
		// headers from the file bytes.
		byte[] head = ("--" + BOUNDARY + CRLF
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + CRLF
				+ "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes(StandardCharsets.UTF_8);
		// The leading CRLF ends the file data, and the boundary with "--" closes the body.
		byte[] tail = (CRLF + "--" + BOUNDARY + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The declared length must equal the bytes written exactly; it lets the body stream
			// without being buffered. Example: a 150-byte head, a 1,000,000-byte file and a
			// 40-byte tail declare 1,000,190. If the file changes size during the upload, the
			// write fails and null is returned.
			conn.setFixedLengthStreamingMode(head.length + file.length() + tail.length);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(head);
			in = new FileInputStream(file);
			byte[] buffer = new byte[16 * 1024];
			long sent = 0;
			int n;
			// The listener gets a running total of file bytes only, not head or tail. Example: a
			// 40,960-byte file read in 16 KB blocks reports 16384, 32768, 40960.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				sent += n;
				if (listener != null) {
					listener.transferred(sent);
				}
			}
			in.close();
			in = null;
			out.write(tail);
			out.flush();
			out.close();
			// Only exactly 200 counts as success; any other status, even another 2xx, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.e(TAG, url + " answered " + conn.getResponseCode());
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the answer declares.
			return body.toString("UTF-8");
		} catch (IOException e) {
			L.e(TAG, "upload to " + url + " failed: " + e);
			return null;
		} finally {
			// Closes whichever stream in holds at that moment: the file if writing failed,
			// otherwise the response.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
