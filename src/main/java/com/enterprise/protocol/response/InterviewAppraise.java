/*
 * Data holder for one appraisal: author name and image, text, star count and time, Serializable so
 * it can go through Java serialization.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

/**
 * An appraisal of an interview; starlevel is the number of stars.
 */
public class InterviewAppraise implements Serializable {

	private String name;
	private String imgurl;
	private String content;
	/**
	 * No range check: any int the reply carries is kept, and an omitted value reads as 0 stars.
	 */
	private int starlevel;
	private String time;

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

	public int getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(int starlevel) {
		this.starlevel = starlevel;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
