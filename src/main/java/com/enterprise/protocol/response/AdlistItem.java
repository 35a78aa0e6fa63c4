/*
 * A Serializable pair of Strings with plain getters and setters; both fields stay null until set.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

/**
 * An ad banner: its image and the page it opens.
 */
public class AdlistItem implements Serializable {

	private String imgurl;
	private String url;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
