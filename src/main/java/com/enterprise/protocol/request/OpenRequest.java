/*
 * Three values fixed by the constructor; rtype and type are both ints and are copied unchecked.
 */
package com.enterprise.protocol.request;

/**
 * Open request of the user; rtype and type are passed through.
 */
public class OpenRequest {
	private String userid;
	private int rtype;
	private int type;

	public OpenRequest(String userid, int rtype, int type) {
		this.userid = userid;
		this.rtype = rtype;
		this.type = type;
	}
}
