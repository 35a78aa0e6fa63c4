/*
 * Holds the user, the stream id and the qtype code, all fixed when the object is built.
 */
package com.enterprise.protocol.request;

/**
 * Closes a live stream on the live server.
 */
public class CloseStreamRequest {
	private String userid;
	private String streamid;
	private int qtype;

	public CloseStreamRequest(String userid, String streamid, int qtype) {
		this.userid = userid;
		this.streamid = streamid;
		this.qtype = qtype;
	}
}
