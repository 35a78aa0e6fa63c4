/**
 * Stand-in for javabase64's Base64 (not served by the registry): string encoding and decoding with
 * java.util.Base64 (the basic alphabet, with padding).
 */
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

	/** Encodes the text's bytes in the charset; the result is ASCII. */
	public static String encode(String text, String charset) {
		try {
			return new String(java.util.Base64.getEncoder().encode(text.getBytes(charset)), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** Decodes the Base64 text and reads the bytes in the charset. */
	public static String decode(String text, String charset) {
		try {
			return new String(java.util.Base64.getMimeDecoder().decode(text), charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
