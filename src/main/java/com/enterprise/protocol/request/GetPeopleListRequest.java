/*
 * Wraps one phonenum string, fixed at construction with no setter.
 */
package com.enterprise.protocol.request;

/**
 * People list for the phone number phonenum.
 */
public class GetPeopleListRequest {
	private String phonenum;

	public GetPeopleListRequest(String phonenum) {
		this.phonenum = phonenum;
	}
}
