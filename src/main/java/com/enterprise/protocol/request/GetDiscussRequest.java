/*
 * Carries no userid, only the item id and the num and marktime paging values.
 */
package com.enterprise.protocol.request;

/**
 * Paged comments on the item with the given id.
 */
public class GetDiscussRequest {
	private String id;
	private int num;
	private String marktime;

	public GetDiscussRequest(String id, int num, String marktime) {
		this.id = id;
		this.num = num;
		this.marktime = marktime;
	}
}
