/*
 * Four values stored as given; in the constructor, type comes before the num and marktime paging
 * pair.
 */
package com.enterprise.protocol.request;

/**
 * Paged main information of the given type.
 */
public class MaininfoRequest {
	private String userid;
	private int type;
	private int num;
	private String marktime;

	public MaininfoRequest(String userid, int type, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
