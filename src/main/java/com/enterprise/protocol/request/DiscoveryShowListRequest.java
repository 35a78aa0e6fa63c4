/*
 * Groups six query values into one object through a single constructor: a user id, a city, an
 * integer type, a jobfarid, a count and a marktime string.
 */
package com.enterprise.protocol.request;

public class DiscoveryShowListRequest {
	private String userid;
	private String city;
	private int type;
	private String jobfarid;
	private int num;
	private String marktime;

	/**
	 * The argument order is userid, city, type, jobfarid, num, marktime; city and jobfarid are
	 * both Strings, so swapping them compiles without error.
	 */
	public DiscoveryShowListRequest(String userid, String city, int type,
			String jobfarid, int num, String marktime) {
		this.userid = userid;
		this.city = city;
		this.type = type;
		this.jobfarid = jobfarid;
		this.num = num;
		this.marktime = marktime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobfarid() {
		return jobfarid;
	}

	public void setJobfarid(String jobfarid) {
		this.jobfarid = jobfarid;
	}

}
