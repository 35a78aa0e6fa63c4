/*
 * Groups three string ids and an integer type into one request, all assigned by the constructor
 * and read or replaced through accessors.
 */
package com.enterprise.protocol.request;

public class LiveroomRequest {
	private String userid; // 企业用户id
	private int type;
	private String companyid; // 企业id
	private String jobfairid; // 招聘会ID

	/**
	 * The int type sits second, between userid and companyid, and the two trailing Strings can be
	 * swapped without a compile error.
	 */
	public LiveroomRequest(String userid, int type, String companyid,
			String jobfairid) {
		super();
		this.userid = userid;
		this.type = type;
		this.companyid = companyid;
		this.jobfairid = jobfairid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getJobfairid() {
		return jobfairid;
	}

	public void setJobfairid(String jobfairid) {
		this.jobfairid = jobfairid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
