/*
 * AppService reads mid from this reply to find the post whose upload state it updates.
 */
package com.enterprise.protocol.response;

/**
 * Reply to publishing a post; mid (set by the DAO) is the post's id.
 */
public class UploadShowInfoResponse extends BaseResponse {

	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
