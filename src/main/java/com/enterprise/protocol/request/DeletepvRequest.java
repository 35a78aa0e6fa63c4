/*
 * Holds the caller's userid and one item id, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Deletes one picture or video by id.
 */
public class DeletepvRequest {
	private String userid;
	private String id;

	public DeletepvRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
