/*
 * Adds the userid String, null until set, to the inherited code.
 */
package com.enterprise.protocol.response;

/**
 * Reply to the account check, with the account's user id.
 */
public class CheckUserResponse extends BaseResponse {

	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
