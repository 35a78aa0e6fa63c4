/*
 * Wraps one userid string, fixed at construction with no setter.
 */
package com.enterprise.protocol.request;

/**
 * Name and picture of the user.
 */
public class GetUserSimpleInfoRequest {
	private String userid;

	public GetUserSimpleInfoRequest(String userid) {
		this.userid = userid;
	}
}
