/*
 * Holds three values set once by the constructor; the class offers no way to read or change them
 * afterwards.
 */
package com.enterprise.protocol.request;

/**
 * Comment on the item with the given id.
 */
public class AppraiseRequest {
	private String id;
	private String userid;
	private String content;

	public AppraiseRequest(String id, String userid, String content) {
		this.id = id;
		this.userid = userid;
		this.content = content;
	}
}
