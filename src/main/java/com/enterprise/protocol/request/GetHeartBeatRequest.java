/*
 * Holds a user id and a marktime string, both set in the constructor and replaceable through
 * setters.
 */
package com.enterprise.protocol.request;

/**
 * 获取用户心跳数据
 */
public class GetHeartBeatRequest {
	private String euserid;
	private String marktime;

	/**
	 * Null values are stored as given.
	 */
	public GetHeartBeatRequest(String euserid,String marktime) {
		this.euserid = euserid;
		this.marktime = marktime;
	}

	public String getEuserid() {
		return euserid;
	}

	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

}
