/*
 * A plain holder for one live room: an id, a status code, a video URL and a thumbnail URL, each
 * with a getter and setter.
 */
package com.enterprise.classes;

/**
 * A live room; status 1 = live, 0 = recording.
 */
public class LiveroomItem {
	private String id;
	/**
	 * status defaults to 0 when unset, which reads as recording.
	 */
	private int status;
	private String videourl;
	private String videoimg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}
}
