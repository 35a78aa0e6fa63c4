/*
 * Three Strings fixed at construction in the order phonenum, password, code, so swapping two of
 * them still compiles.
 */
package com.enterprise.protocol.request;

/**
 * Sets a new password for phonenum, checked by the SMS code.
 */
public class ResetPasswordRequest {
	private String phonenum;
	private String password;
	private String code;

	public ResetPasswordRequest(String phonenum, String password, String code) {
		this.phonenum = phonenum;
		this.password = password;
		this.code = code;
	}
}
