/*
 * Three values fixed by the constructor; the int type is copied without any range check.
 */
package com.enterprise.protocol.request;

/**
 * Request about the job fair with the given id; type says which action.
 */
public class RequestJobfairRequest {
	private String userid;
	private String id;
	private int type;

	public RequestJobfairRequest(String userid, String id, int type) {
		this.userid = userid;
		this.id = id;
		this.type = type;
	}
}
