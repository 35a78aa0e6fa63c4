/*
 * Every addPart call writes a full part into an in-memory buffer at once. writeTo then copies the
 * buffer and adds the closing boundary. getContentType must be sent with the body, because it
 * names the boundary that separates the parts.
 */
package com.enterprise.netroid;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * A multipart/form-data body: text and file parts kept in memory and written out between
 * boundary lines.
 */
public class MultipartEntity {

	/**
	 * A new random boundary for each entity, so two bodies never share one.
	 */
	private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");
	/**
	 * Holds every part in memory, including whole file contents, until writeTo.
	 */
	private final ByteArrayOutputStream mParts = new ByteArrayOutputStream();

	/** Adds a text field. */
	public void addPart(String name, String value) {
		// value must not be null; it is encoded as UTF-8.
		writePart(name, null, "text/plain; charset=UTF-8", value.getBytes(StandardCharsets.UTF_8));
	}

	/** Adds a file field carrying the file's bytes under its name. */
	public void addPart(String name, File file) throws IOException {
		// The whole file is read now, so later changes to it are not sent; an unreadable file
		// throws IOException here and no part is added.
		writePart(name, file.getName(), "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	/** The Content-Type value naming this body's boundary. */
	public String getContentType() {
		return "multipart/form-data; boundary=" + mBoundary;
	}

	/** Writes all parts and the closing boundary. */
	public void writeTo(OutputStream out) throws IOException {
		// The buffer is not cleared, so calling writeTo again writes the same body again.
		mParts.writeTo(out);
		out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private void writePart(String name, String fileName, String type, byte[] data) {
		String head = "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"")
				+ "\r\nContent-Type: " + type + "\r\n\r\n";
		mParts.writeBytes(head.getBytes(StandardCharsets.UTF_8));
		mParts.writeBytes(data);
		// This CRLF ends the data before the next boundary line or the closing one.
		mParts.writeBytes("\r\n".getBytes(StandardCharsets.UTF_8));
	}
}
