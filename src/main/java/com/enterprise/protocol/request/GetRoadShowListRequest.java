/*
 * Three fields fixed at construction: userid, num and marktime, the same shape as the other
 * user-scoped paged lists.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of road shows.
 */
public class GetRoadShowListRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetRoadShowListRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
