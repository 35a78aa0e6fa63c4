/*
 * Five values fixed at construction; videotrack is held as a long, so lengths beyond the int range
 * fit without overflow.
 */
package com.enterprise.protocol.request;

/**
 * Records an uploaded video (videoid, url, length videotrack) for the item id.
 */
public class UpVideoRequest {
	private int type;
	private String id;
	private String url;
	private String videoid;
	private long videotrack;

	public UpVideoRequest(int type, String id, String url, String videoid, long videotrack) {
		this.type = type;
		this.id = id;
		this.url = url;
		this.videoid = videoid;
		this.videotrack = videotrack;
	}
}
