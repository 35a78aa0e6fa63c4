/*
 * Names the user and the job info id for a delete-job request; the constructor sets both, and the
 * setters can replace either.
 */
package com.enterprise.protocol.request;

public class DeleteJobRequest {
	private String userid;
	private String jobinfoid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public DeleteJobRequest(String userid, String jobinfoid) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
	}

}
