/*
 * Four values stored as given: the caller, the room id, and the num and marktime paging pair.
 */
package com.enterprise.protocol.request;

/**
 * Paged contents of the live room with the given id.
 */
public class GetLiveRoomInfoRequest {
	private String userid;
	private String id;
	private int num;
	private String marktime;

	public GetLiveRoomInfoRequest(String userid, String id, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.num = num;
		this.marktime = marktime;
	}
}
