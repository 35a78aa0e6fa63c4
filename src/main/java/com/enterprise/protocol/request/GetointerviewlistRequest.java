/*
 * Four values copied unchanged; type and num are both ints, so the compiler will not catch them
 * passed in the wrong order.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of offline interviews of the given type; num is the page size.
 */
public class GetointerviewlistRequest {
	private String userid;
	private int type;
	private int num;
	private String marktime;

	public GetointerviewlistRequest(String userid, int type, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
