/*
 * Data holder for the register reply: the inherited code plus the new user's id and the upload
 * address.
 */
package com.enterprise.protocol.response;

/**
 * Reply to register: code 0 success, -1 to -4 the server's refusals.
 */
public class RegisterResponse extends BaseResponse {

	private String userid;
	private String uploadip;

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
}
