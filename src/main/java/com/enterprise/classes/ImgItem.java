/*
 * A single-field holder for an image URL, with a getter and setter and no checks.
 */
package com.enterprise.classes;

import java.io.Serializable;

/**
 * An image of an imported interview. Serializable: passed in a Bundle.
 */
public class ImgItem implements Serializable {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
