/*
 * Pairs a user id with a job info id; the constructor takes them in that order, and the setters
 * can replace either later.
 */
package com.enterprise.protocol.request;

/**
 * 获取职位信息
 */
public class GetJobInfoRequest {
	private String userid;
	private String jobinfoid;

	public GetJobInfoRequest(String userid, String jobinfoid) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
	}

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

}
