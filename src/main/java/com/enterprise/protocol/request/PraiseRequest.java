/*
 * Carries the caller's userid and the praised item's id, neither of which can change after
 * construction.
 */
package com.enterprise.protocol.request;

/**
 * Praises the item with the given id.
 */
public class PraiseRequest {
	private String userid;
	private String id;

	public PraiseRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
