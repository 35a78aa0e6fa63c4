/*
 * A HashMap whose constructor copies the caller's entries, so changing the caller's map later does
 * not alter the request.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

/**
 * Sent as the caller's own keys and values: nothing in the app builds this map yet, so no keys
 * are fixed here.
 */
public class UpdateCircleRequest extends HashMap<String, Object> {

	public UpdateCircleRequest(HashMap<String, Object> map) {
		super(map);
	}
}
