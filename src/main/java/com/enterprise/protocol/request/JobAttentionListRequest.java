/*
 * Holds an integer type, a job info id, a count and a marktime string, set by the constructor at
 * the bottom of the class and exposed by accessors.
 */
package com.enterprise.protocol.request;

public class JobAttentionListRequest {
	private int type;
	private String jobinfoid;
	private int num;
	private String marktime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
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
	 * super() runs Object's constructor, and the four arguments follow the field order.
	 */
	public JobAttentionListRequest(int type, String jobinfoid, int num,
			String marktime) {
		super();
		this.type = type;
		this.jobinfoid = jobinfoid;
		this.num = num;
		this.marktime = marktime;
	}

}
