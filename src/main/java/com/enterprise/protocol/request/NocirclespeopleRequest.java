/*
 * Holds the phone number and the circle id, in that constructor order, both fixed afterwards.
 */
package com.enterprise.protocol.request;

/**
 * Contacts of phonenum not yet in the circle with the given id.
 */
public class NocirclespeopleRequest {
	private String phonenum;
	private String id;

	public NocirclespeopleRequest(String phonenum, String id) {
		this.phonenum = phonenum;
		this.id = id;
	}
}
