/*
 * Event object carrying one finished upload; AppService fills in code 0, the post's mid as id and
 * the upload's type before posting it.
 */
package com.enterprise.protocol.response;

/**
 * Posted when a file upload ends: code 0 success; id is the post (mid) the file belongs to, type 0 an image.
 */
public class HttpUploadEvent extends BaseResponse {

	private String id;
	private int type;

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
}
