/*
 * Holds the caller's userid and the actid, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Details of the job fair actid.
 */
public class JobfairinfoRequest {
	private String userid;
	private String actid;

	public JobfairinfoRequest(String userid, String actid) {
		this.userid = userid;
		this.actid = actid;
	}
}
