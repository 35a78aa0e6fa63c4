/*
 * A shared singleton holds the text: callers set it with setResource and then call getSpelling,
 * which maps each char through initial. The result therefore has exactly one char per input char.
 * initial keeps ASCII and anything outside the table, and for a two-byte GB2312 code finds the
 * letter whose range in CODES contains it.
 */
package com.enterprise.util;

import java.io.UnsupportedEncodingException;

/**
 * Spells text by the first letter of each Chinese character's pinyin, e.g. "武汉" gives "wh", for
 * sorting and searching names. It covers the common characters (GB2312 level 1, which that code
 * orders by pinyin); any other character is kept as it is.
 */
public class ChineseSpelling {

	/** The first GB2312 code of each letter of LETTERS; the last entry ends level 1. */
	private static final int[] CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	/**
	 * Has one letter fewer than CODES has entries, and no i, u or v. Letter k covers codes from
	 * CODES[k] up to CODES[k + 1].
	 */
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

	private static ChineseSpelling instance;

	/**
	 * Initialized so that getSpelling before any setResource returns an empty spelling. A null
	 * passed to setResource makes getSpelling throw.
	 */
	private String resource = "";

	private ChineseSpelling() {}

	public static synchronized ChineseSpelling getInstance() {
		if (instance == null) {
			instance = new ChineseSpelling();
		}
		return instance;
	}

	/** Sets the text that getSpelling spells. */
	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getSpelling() {
		StringBuilder spelling = new StringBuilder();
		for (int i = 0; i < resource.length(); i++) {
			spelling.append(initial(resource.charAt(i)));
		}
		return spelling.toString();
	}

	private static char initial(char c) {
		// ASCII letters, digits and spaces pass through unchanged, with their case kept.
		if (c < 0x80) {
			return c;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		// A character that GB2312 cannot encode as exactly two bytes is kept as it is.
		if (bytes.length != 2) {
			return c;
		}
		// & 0xff undoes sign extension of the bytes: -63 and -94 become 0xC1 and 0xA2, giving code
		// 0xC1A2.
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		if (code < CODES[0] || code >= CODES[CODES.length - 1]) {
			return c;
		}
		// Scans down from the last letter to the first range start not above code. The range check
		// above guarantees the loop stops at index 0 at the latest.
		int i = LETTERS.length() - 1;
		while (code < CODES[i]) {
			i--;
		}
		return LETTERS.charAt(i);
	}
}
