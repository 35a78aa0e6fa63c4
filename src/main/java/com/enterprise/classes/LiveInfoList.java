/*
 * Despite its name, this holds a single session record, each field with a getter and setter. It
 * has a title, a time string, a status, a thumbnail URL, a url and a room id.
 */
package com.enterprise.classes;

/**
 * A live or recorded session of a live room; status 1 = live.
 */
public class LiveInfoList {
	private String title;
	private String time;
	/**
	 * status is an int that defaults to 0 when unset; only the value 1 is given a meaning above.
	 */
	private int status;
	private String videoimg;
	private String url;
	private String roomid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
}
