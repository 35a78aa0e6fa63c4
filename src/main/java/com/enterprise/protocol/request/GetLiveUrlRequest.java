/*
 * Carries only the room id; no user is sent with it.
 */
package com.enterprise.protocol.request;

/**
 * Play URL of the live room with the given id.
 */
public class GetLiveUrlRequest {
	private String id;

	public GetLiveUrlRequest(String id) {
		this.id = id;
	}
}
