/*
 * Three Strings stored as given, in the constructor order userid, phonenum, mid; none can change
 * afterwards.
 */
package com.enterprise.protocol.request;

/**
 * Shares the interview mid with the person phonenum.
 */
public class ShareInterviewinfoRequest {
	private String userid;
	private String phonenum;
	private String mid;

	public ShareInterviewinfoRequest(String userid, String phonenum, String mid) {
		this.userid = userid;
		this.phonenum = phonenum;
		this.mid = mid;
	}
}
