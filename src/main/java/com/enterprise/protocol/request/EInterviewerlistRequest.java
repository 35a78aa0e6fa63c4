/*
 * Five values copied unchanged from the constructor into fields with no setters; no value, num
 * included, is range-checked.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of a company's interviewers; num is the page size and marktime the position reached.
 */
public class EInterviewerlistRequest {
	private String userid;
	private String companyid;
	private int type;
	private int num;
	/**
	 * marktime is kept as text, not parsed.
	 */
	private String marktime;

	public EInterviewerlistRequest(String userid, String companyid, int type,
			int num, String marktime) {
		this.userid = userid;
		this.companyid = companyid;
		this.type = type;
		this.num = num;
		this.marktime = marktime;
	}
}
