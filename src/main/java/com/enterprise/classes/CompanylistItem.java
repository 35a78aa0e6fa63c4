/*
 * A data holder for one job-fair company with an id, userid and name. CompanylistAdapter shows
 * only companyname, which may be null.
 */
package com.enterprise.classes;

/**
 * A company at a job fair.
 */
public class CompanylistItem {
	private String id;
	private String userid;
	private String companyname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
}
