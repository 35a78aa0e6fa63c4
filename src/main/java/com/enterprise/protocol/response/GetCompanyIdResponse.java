/*
 * Response adding one company id string. The accessors spell it CompanyId while the field is
 * spelled companyid.
 */
package com.enterprise.protocol.response;

public class GetCompanyIdResponse extends BaseResponse {

	private String companyid;

	public String getCompanyId() {
		return companyid;
	}

	public void setCompanyId(String companyId) {
		this.companyid = companyId;
	}
}
