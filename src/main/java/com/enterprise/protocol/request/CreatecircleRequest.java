/*
 * A HashMap whose constructor copies the caller's entries, so later changes to the caller's map do
 * not show up in the request.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

/**
 * Sent as the caller's own keys and values: nothing in the app builds this map yet, so no keys
 * are fixed here.
 */
public class CreatecircleRequest extends HashMap<String, Object> {

	public CreatecircleRequest(HashMap<String, Object> map) {
		super(map);
	}
}
