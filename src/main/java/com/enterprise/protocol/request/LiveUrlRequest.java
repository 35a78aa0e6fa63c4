/*
 * Carries only the item id; no user id goes with it.
 */
package com.enterprise.protocol.request;

/**
 * Play URL of the live item with the given id.
 */
public class LiveUrlRequest {
	private String id;

	public LiveUrlRequest(String id) {
		this.id = id;
	}
}
