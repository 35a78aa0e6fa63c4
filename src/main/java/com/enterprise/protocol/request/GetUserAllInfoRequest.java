/*
 * Carries only the target id, not the id of the caller.
 */
package com.enterprise.protocol.request;

/**
 * All information about the user with the given id.
 */
public class GetUserAllInfoRequest {
	private String id;

	public GetUserAllInfoRequest(String id) {
		this.id = id;
	}
}
