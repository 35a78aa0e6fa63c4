/*
 * Carries only the circle id and the invited uid; no inviter id is sent.
 */
package com.enterprise.protocol.request;

/**
 * Invites the user uid into the circle with the given id.
 */
public class InvitecircleRequest {
	private String id;
	private String uid;

	public InvitecircleRequest(String id, String uid) {
		this.id = id;
		this.uid = uid;
	}
}
