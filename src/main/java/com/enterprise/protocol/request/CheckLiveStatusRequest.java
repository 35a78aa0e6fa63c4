/*
 * Stores four constructor arguments in fields that have no setters; type and qtype are copied
 * unchecked.
 */
package com.enterprise.protocol.request;

/**
 * Asks the live server for the state of the live room or interview with the given id.
 */
public class CheckLiveStatusRequest {
	private String userid;
	private String id;
	private int type;
	private int qtype;

	public CheckLiveStatusRequest(String userid, String id, int type, int qtype) {
		this.userid = userid;
		this.id = id;
		this.type = type;
		this.qtype = qtype;
	}
}
