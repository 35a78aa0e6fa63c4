/*
 * Holds a user id, a famous id and a job info id, plus a marktime string and a count, for one
 * request; the constructor fills them and accessors expose them.
 */
package com.enterprise.protocol.request;

public class FamousjoinlistRequest {
	private String userid;
	private String famousid;
	private String jobinfoid;

	private String marktime;
	private int num;

	/**
	 * Here marktime comes before num, unlike FamouspeopleRequest, which takes num first, so the
	 * arguments must follow this signature.
	 */
	public FamousjoinlistRequest(String userid, String famousid,
			String jobinfoid, String marktime, int num) {
		this.userid = userid;
		this.famousid = famousid;
		this.jobinfoid = jobinfoid;

		this.marktime = marktime;
		this.num = num;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFamousid() {
		return famousid;
	}

	public void setFamousid(String famousid) {
		this.famousid = famousid;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
