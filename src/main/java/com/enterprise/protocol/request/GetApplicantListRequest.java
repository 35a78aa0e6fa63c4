/*
 * Holds a user id and an integer type, passed together to the constructor, each with a getter and
 * setter.
 */
package com.enterprise.protocol.request;

/**
 * 获取用户待办申请列表
 */
public class GetApplicantListRequest {

	private String euserid;
	
	private int type;

	public GetApplicantListRequest(String euserid,int type) {
		this.euserid = euserid;
		this.type=type;
	}

	public String getEuserid() {
		return euserid;
	}

	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
