/*
 * Hashes with MessageDigest and hex-formats each byte, so equal texts always give equal results.
 */
package com.enterprise.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex, e.g. for cache file names.
 */
public class MD5 {

	private MD5() {}

	/** The 32-character lowercase hex MD5 of the UTF-8 bytes of text. */
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			// %02x prints a byte unsigned and zero-padded: -1 gives "ff" and 10 gives "0a". The 16
			// digest bytes give 32 characters.
			for (byte b : digest) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen. A null text
			// throws NullPointerException from getBytes instead.
			throw new IllegalStateException(e);
		}
	}
}
