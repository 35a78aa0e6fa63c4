/*
 * Five values copied unchanged into fields with no setters; it has the same shape as
 * EInterviewerlistRequest, with an int type between companyid and num.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of a company's job fairs of the given type.
 */
public class JobfairlistRequest {
	private String userid;
	private String companyid;
	private int type;
	private int num;
	private String marktime;

	public JobfairlistRequest(String userid, String companyid, int type, int num, String marktime) {
		this.userid = userid;
		this.companyid = companyid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
