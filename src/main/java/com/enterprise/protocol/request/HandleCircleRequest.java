/*
 * Holds three values fixed by the constructor; type is copied without any check on its value.
 */
package com.enterprise.protocol.request;

/**
 * Acts on the circle with the given id; type says how.
 */
public class HandleCircleRequest {
	private String userid;
	private String id;
	private int type;

	public HandleCircleRequest(String userid, String id, int type) {
		this.userid = userid;
		this.id = id;
		this.type = type;
	}
}
