/*
 * Pairs a user id with another string id, both assigned through the setters.
 */
package com.enterprise.protocol.request;

/**
 * 根据申请人ID获取评价信息
 */
public class GetAppraiseRequest {

	private String eaid;
	private String euserid;

	/**
	 * euserid comes first in the argument list, the reverse of the field declaration order.
	 */
	public GetAppraiseRequest(String euserid, String eaid) {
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
