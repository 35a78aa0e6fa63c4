/*
 * Wraps the caller's userid, fixed at construction with no setter.
 */
package com.enterprise.protocol.request;

/**
 * Asks for the id of the user's company.
 */
public class GetCompanyIdRequest {
	private String userid;

	public GetCompanyIdRequest(String userid) {
		this.userid = userid;
	}
}
