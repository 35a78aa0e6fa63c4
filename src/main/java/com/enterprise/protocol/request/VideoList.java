/*
 * Plain holder for one video entry: an id, a URL and an int videotrack. It has only the default
 * constructor, so every field starts null or 0, and the setters do no checks.
 */
package com.enterprise.protocol.request;

public class VideoList {

	// 视频ID
	private String videoid;
	private int videotrack;
	// URL
	private String url;

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public int getVideotrack() {
		return videotrack;
	}

	public void setVideotrack(int videotrack) {
		this.videotrack = videotrack;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
