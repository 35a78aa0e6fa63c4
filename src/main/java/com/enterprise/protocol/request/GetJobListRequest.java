/*
 * Four values copied from the constructor; type and num are both ints, so passing them in swapped
 * order still compiles.
 */
package com.enterprise.protocol.request;

/**
 * Paged job list of the given type.
 */
public class GetJobListRequest {
	private String userid;
	private int type;
	private int num;
	private String marktime;

	public GetJobListRequest(String userid, int type, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
