/*
 * Four values fixed by the constructor, which takes the int type first, then id, url and imgid.
 */
package com.enterprise.protocol.request;

/**
 * Records an uploaded image (imgid, url) for the item id; type says what it belongs to.
 */
public class UpImageRequest {
	private int type;
	private String id;
	private String url;
	private String imgid;

	public UpImageRequest(int type, String id, String url, String imgid) {
		this.type = type;
		this.id = id;
		this.url = url;
		this.imgid = imgid;
	}
}
