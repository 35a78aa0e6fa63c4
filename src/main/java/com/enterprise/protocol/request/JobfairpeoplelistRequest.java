/*
 * Holds a user id, a job info id, a count and a marktime string, all set once in the constructor
 * and exposed through getters and setters.
 */
package com.enterprise.protocol.request;

/**
 * 获取招聘会人才列表
 */
public class JobfairpeoplelistRequest {
	private String userid;
	private String jobinfoid;
	private int num;
	private String marktime;

	/**
	 * The order is userid, jobinfoid, num, marktime; the values are stored unchecked, so nulls
	 * pass through.
	 */
	public JobfairpeoplelistRequest(String userid, String jobinfoid, int num,
			String marktime) {
		this.userid = userid;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;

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
