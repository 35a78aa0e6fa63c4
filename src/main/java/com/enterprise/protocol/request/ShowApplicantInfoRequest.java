/*
 * Holds the caller's userid and the applicant aid, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Resume of the applicant aid.
 */
public class ShowApplicantInfoRequest {
	private String userid;
	private String aid;

	public ShowApplicantInfoRequest(String userid, String aid) {
		this.userid = userid;
		this.aid = aid;
	}
}
