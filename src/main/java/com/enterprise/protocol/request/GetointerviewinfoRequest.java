/*
 * Holds the caller's userid and the interview mid, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Details of the offline interview mid.
 */
public class GetointerviewinfoRequest {
	private String userid;
	private String mid;

	public GetointerviewinfoRequest(String userid, String mid) {
		this.userid = userid;
		this.mid = mid;
	}
}
