/*
 * Three strings stored as given; the constructor takes id first, before userid and aid.
 */
package com.enterprise.protocol.request;

/**
 * Details of the famous alumnus with the given id.
 */
public class GetFamousInfoRequest {
	private String id;
	private String userid;
	private String aid;

	public GetFamousInfoRequest(String id, String userid, String aid) {
		this.id = id;
		this.userid = userid;
		this.aid = aid;
	}
}
