/*
 * Wraps a single phone number string; the constructor parameter named num is stored as phonenum.
 */
package com.enterprise.protocol.request;

/**
 * 获取用户加入的企业列表
 */
public class GetEnterpriseListRequest {

	private String phonenum;

	public GetEnterpriseListRequest(String num) {
		this.phonenum = num;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

}
