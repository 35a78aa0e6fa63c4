/*
 * A plain holder for one job fair, with a getter and setter each. It holds an id, a type code, a
 * title, content text, a count, a labels string and an image URL.
 */
package com.enterprise.classes;

/**
 * A job fair the company applied to or the home page lists.
 */
public class JobfairItem {
	private String id;
	/**
	 * jobfaridtype is an int, and the codes it takes are not defined here.
	 */
	private int jobfaridtype;
	private String title;
	private String content;
	private int pnum;
	/**
	 * labels is held as a single string, not a list.
	 */
	private String labels;
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getJobfaridtype() {
		return jobfaridtype;
	}

	public void setJobfaridtype(int jobfaridtype) {
		this.jobfaridtype = jobfaridtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPnum() {
		return pnum;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
