/*
 * Adds mid to the inherited reply code; mid stays null until set.
 */
package com.enterprise.protocol.response;

/**
 * Reply to an interview request, with the new interview's id.
 */
public class InterviewResponse extends BaseResponse {

	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
