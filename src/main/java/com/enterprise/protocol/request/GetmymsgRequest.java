/*
 * Three values fixed at construction; marktime is kept as text, not as a parsed time.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of the user's messages; num is the page size.
 */
public class GetmymsgRequest {
	private String userid;
	private int num;
	private String marktime;

	public GetmymsgRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
