/*
 * Holds phonenum and password exactly as passed to the constructor, with no setters.
 */
package com.enterprise.protocol.request;

/**
 * Login with phone number and password.
 */
public class LoginRequest {
	private String phonenum;
	private String password;

	public LoginRequest(String phonenum, String password) {
		this.phonenum = phonenum;
		this.password = password;
	}
}
