/*
 * Data holder for the login reply: on top of the inherited code it carries the user id, the upload
 * address, an admin flag, the company id and isempty.
 */
package com.enterprise.protocol.response;

/**
 * Reply to login: code 0 success, -1 wrong password, -2 no such account.
 */
public class LoginResponse extends BaseResponse {

	/**
	 * For the -1 and -2 codes, any field the reply leaves out stays null or 0.
	 */
	private String userid;
	private String uploadip;
	private int isadmin;
	private String companyid;
	private int isempty;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUploadip() {
		return uploadip;
	}

	public void setUploadip(String uploadip) {
		this.uploadip = uploadip;
	}

	public int getIsadmin() {
		return isadmin;
	}

	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public int getIsempty() {
		return isempty;
	}

	public void setIsempty(int isempty) {
		this.isempty = isempty;
	}
}
