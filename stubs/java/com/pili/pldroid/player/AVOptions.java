/** Stand-in for the Pili player's AVOptions: named player options, kept for the VideoView. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setInteger(String key, int value) {
		values.put(key, value);
	}

	public void setString(String key, String value) {
		values.put(key, value);
	}

	/** The integer option, or def when it is not set. */
	public int getInteger(String key, int def) {
		Object v = values.get(key);
		return v instanceof Integer ? (Integer) v : def;
	}
}
