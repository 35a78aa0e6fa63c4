/*
 * Holds the caller's userid and the item id, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Result of the item with the given id.
 */
public class PpresultRequest {
	private String userid;
	private String id;

	public PpresultRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
