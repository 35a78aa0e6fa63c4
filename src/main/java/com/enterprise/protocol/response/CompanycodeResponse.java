/*
 * Response that adds one companycode string to the fields BaseResponse carries.
 */
package com.enterprise.protocol.response;

public class CompanycodeResponse extends BaseResponse {

	private String companycode;

	public String getCompanycode() {
		return companycode;
	}

	public void setCompanycode(String companycode) {
		this.companycode = companycode;
	}
	
	
}
