/*
 * Three values fixed at construction: userid, the num count and the marktime text.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of live rooms.
 */
public class LiveListRequest {
	private String userid;
	private int num;
	private String marktime;

	public LiveListRequest(String userid, int num, String marktime) {
		this.userid = userid;
		this.num = num;
		this.marktime = marktime;
	}
}
