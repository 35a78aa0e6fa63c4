/*
 * Pairs the caller's userid with the circle id, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Details of the circle with the given id.
 */
public class CircleinfoRequest {
	private String userid;
	private String id;

	public CircleinfoRequest(String userid, String id) {
		this.userid = userid;
		this.id = id;
	}
}
