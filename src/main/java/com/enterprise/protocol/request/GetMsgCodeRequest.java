/*
 * Holds only the phone number, fixed at construction; no user id is needed.
 */
package com.enterprise.protocol.request;

/**
 * Asks for an SMS verification code for phonenum.
 */
public class GetMsgCodeRequest {
	private String phonenum;

	public GetMsgCodeRequest(String phonenum) {
		this.phonenum = phonenum;
	}
}
