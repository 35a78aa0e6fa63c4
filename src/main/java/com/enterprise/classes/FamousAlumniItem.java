/*
 * A plain holder for an alumnus's name, picture URL and text, each a string with a getter and
 * setter and no validation.
 */
package com.enterprise.classes;

/**
 * A famous alumnus shown on a campus job fair.
 */
public class FamousAlumniItem {
	private String name;
	private String imgurl;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
