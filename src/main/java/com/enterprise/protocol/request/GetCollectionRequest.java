/*
 * Three values set once in the constructor: the user, the num count and the marktime text.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of the user's collected items.
 */
public class GetCollectionRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetCollectionRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
