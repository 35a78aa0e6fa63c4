/*
 * Three values stored once: the caller, the num count and the marktime text for paging.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of micro classes.
 */
public class GetWClassListRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetWClassListRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
