/*
 * Wraps only the caller's userid, fixed at construction with no setter.
 */
package com.enterprise.protocol.request;

/**
 * Asks for the invitation code of the user's company.
 */
public class CompanycodeRequest {
	private String userid;

	public CompanycodeRequest(String userid) {
		this.userid = userid;
	}
}
