/*
 * Data holder for one media entry of a post: id, type, mode, server URL, local path, video
 * thumbnail and videotrack. It is Serializable so that GetShowListItem, which keeps these in a
 * list, can be serialized whole.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

/**
 * An image or video of a post. type: 0 image, 1 video; mode: 0 on the server (url), 1 on the phone (localpath),
 * other values a picture of the device to pick (localpath).
 */
public class ImgList implements Serializable {

	private String id;
	private int type;
	/**
	 * mode decides which of url or localpath holds the file; nothing here keeps the other one
	 * empty.
	 */
	private int mode;
	private String url;
	private String localpath;
	private String videothumb;
	/**
	 * videotrack is stored as given.
	 */
	private int videotrack;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}

	public int getVideotrack() {
		return videotrack;
	}

	public void setVideotrack(int videotrack) {
		this.videotrack = videotrack;
	}
}
