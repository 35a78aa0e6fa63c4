/*
 * Three id strings fixed by the constructor; id and companyid are separate fields and may differ.
 */
package com.enterprise.protocol.request;

/**
 * Company page of companyid for the account id, asked for by userid.
 */
public class GetEnterprisePageRequest {
	private String userid;
	private String id;
	private String companyid;

	public GetEnterprisePageRequest(String userid, String id, String companyid) {
		this.userid = userid;
		this.id = id;
		this.companyid = companyid;
	}
}
