/*
 * Four values copied unchanged; the int type and int num sit side by side, so their order must be
 * kept.
 */
package com.enterprise.protocol.request;

/**
 * Paged applicant list of the given type.
 */
public class ShowApplicantListRequest {
	private String userid;
	private int type;
	private int num;
	private String marktime;

	public ShowApplicantListRequest(String userid, int type, int num, String marktime) {
		this.userid = userid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
