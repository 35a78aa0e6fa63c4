/*
 * Holds the caller's userid and the invitation code text, both fixed at construction.
 */
package com.enterprise.protocol.request;

/**
 * Joins the company whose invitation code is code.
 */
public class JoinenterpriseRequest {
	private String userid;
	private String code;

	public JoinenterpriseRequest(String userid, String code) {
		this.userid = userid;
		this.code = code;
	}
}
