/*
 * Copies six constructor arguments straight into fields that have no setters.
 */
package com.enterprise.protocol.request;

/**
 * Asks the live server for a stream id for meeting meetingid, with its title (name) and picture.
 */
public class RequestStreamIdRequest {
	private String userid;
	private String meetingid;
	private int type;
	private String name;
	private String pictrue;
	private int live_category;

	/**
	 * The two int codes, type and live_category, sit third and sixth in the parameter list and are
	 * copied unchecked.
	 */
	public RequestStreamIdRequest(String userid, String meetingid, int type,
			String name, String pictrue, int live_category) {
		this.userid = userid;
		this.meetingid = meetingid;
		this.type = type;
		this.name = name;
		this.pictrue = pictrue;
		this.live_category = live_category;
	}
}
