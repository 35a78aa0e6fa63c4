/*
 * One serializable media entry holding an int type, a string id, a URL, a video thumbnail, an int
 * videotrack and an int idmain. It is built either empty or through the five-argument constructor.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

public class EnterpriseImage implements Serializable {
	private int idmain;
	private int type;
	private String id;
	private String videothumb;
	private int videotrack;
	private String url;

	public EnterpriseImage() {
		super();
	}

	/**
	 * The five-argument constructor does not set idmain, so it stays 0 until setIdmain is called.
	 * The empty constructor leaves every field at null or 0.
	 */
	public EnterpriseImage(int type, String id, String videothumb,
			int videotrack, String url) {
		super();
		this.type = type;
		this.id = id;
		this.videothumb = videothumb;
		this.videotrack = videotrack;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIdmain() {
		return idmain;
	}

	public void setIdmain(int idmain) {
		this.idmain = idmain;
	}

}
