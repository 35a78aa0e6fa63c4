/*
 * Four Strings fixed at construction in the order name, id, phonenum, code, so a swapped argument
 * would still compile.
 */
package com.enterprise.protocol.request;

/**
 * Binds a third-party account (name, open id) to a phone number checked by code.
 */
public class ORegisterRequest {
	private String name;
	private String id;
	private String phonenum;
	private String code;

	public ORegisterRequest(String name, String id, String phonenum, String code) {
		this.name = name;
		this.id = id;
		this.phonenum = phonenum;
		this.code = code;
	}
}
