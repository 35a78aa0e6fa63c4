/*
 * Holds a user id, a job info id, an integer isregist, a count and a marktime string for one
 * request, all set by the trailing constructor.
 */
package com.enterprise.protocol.request;

public class JobInvitelistRequest {
	private String userid;
	private String jobinfoid;
	private int isregist;
	private int num;
	private String marktime;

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

	public int getIsregist() {
		return isregist;
	}

	public void setIsregist(int isregist) {
		this.isregist = isregist;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	/**
	 * isregist and num are adjacent ints, so swapping them compiles; the arguments must follow the
	 * declared order userid, jobinfoid, isregist, num, marktime.
	 */
	public JobInvitelistRequest(String userid, String jobinfoid, int isregist,
			int num, String marktime) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
		this.isregist = isregist;
		this.num = num;
		this.marktime = marktime;

	}

}
