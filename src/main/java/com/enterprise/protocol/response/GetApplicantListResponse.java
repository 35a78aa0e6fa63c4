/*
 * Adds one int type, 0 until set, to the inherited result code.
 */
package com.enterprise.protocol.response;

/**
 * Applicant list reply; type is the requested list type, set by the DAO.
 */
public class GetApplicantListResponse extends BaseResponse {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
