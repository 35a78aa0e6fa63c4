/*
 * Stores two string ids, which the constructor assigns through the setters.
 */
package com.enterprise.protocol.request;

/**
 * 根据申请人ID获取申请人详细信息
 */
public class GetApplicantInfoRequest {

	private String eaid;
	private String euserid;

	/**
	 * Takes euserid first, although eaid is declared first; both values pass through the setters.
	 */
	public GetApplicantInfoRequest(String euserid, String eaid) {
		setEuserid(euserid);
		setEaid(eaid);
	}

	public String getEuserid() {
		return euserid;
	}

	public void setEuserid(String euserid) {
		this.euserid = euserid;
	}

	public String getEaid() {
		return eaid;
	}

	public void setEaid(String eaid) {
		this.eaid = eaid;
	}

}
