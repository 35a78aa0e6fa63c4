/*
 * All three constructor parameters are Strings in the order jobfairid, id, userid, so the compiler
 * cannot catch a swapped argument.
 */
package com.enterprise.protocol.request;

/**
 * A company's (id) details within a job fair.
 */
public class GetJobfairCompanyinfoRequest {
	private String jobfairid;
	private String id;
	private String userid;

	public GetJobfairCompanyinfoRequest(String jobfairid, String id, String userid) {
		this.jobfairid = jobfairid;
		this.id = id;
		this.userid = userid;
	}
}
