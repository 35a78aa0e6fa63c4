/*
 * Holds a block's kind, its text or media address and a thumbnail as plain fields for
 * serialization. Nothing here checks that content matches type.
 */
package com.enterprise.classes;

import java.io.Serializable;

/**
 * One block of a company or job fair page: type 0 = text, 1 = image, 2 = video.
 * content holds the text or the image/video URL, videourl the video's thumbnail.
 * Serializable: it is part of GetEnterprisePageResponse, which goes in a Bundle.
 */
public class ImageTextInfo implements Serializable {
	/**
	 * Any int is accepted; the meanings of 0, 1 and 2 are not enforced here.
	 */
	private int type;
	private String content;
	private String videourl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
