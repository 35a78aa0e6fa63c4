/*
 * Response that adds a single icode string to whatever BaseResponse carries.
 */
package com.enterprise.protocol.response;

public class AddQuestionResponse extends BaseResponse {

	private String icode;

	public String getIcode() {
		return icode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

}
