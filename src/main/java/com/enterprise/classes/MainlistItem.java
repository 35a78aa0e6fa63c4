/*
 * A plain holder for one home-list entry. It holds an id, an image URL, the btime and etime
 * strings, the ispublish and jobfaridtype ints, labels, the other string and a count.
 */
package com.enterprise.classes;

/**
 * A job fair on the home list.
 */
public class MainlistItem {
	/**
	 * id has no setter, so it is filled only by field-level parsing or stays null.
	 */
	private String id;
	private String imgurl;
	private String btime;
	private String etime;
	/**
	 * ispublish is an int, not a boolean, and no values are defined here.
	 */
	private int ispublish;
	private int jobfaridtype;
	private String labels;
	private String other;
	/**
	 * pnum is an int count that defaults to 0.
	 */
	private int pnum;

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public int getIspublish() {
		return ispublish;
	}

	public void setIspublish(int ispublish) {
		this.ispublish = ispublish;
	}

	public int getJobfaridtype() {
		return jobfaridtype;
	}

	public void setJobfaridtype(int jobfaridtype) {
		this.jobfaridtype = jobfaridtype;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public int getPnum() {
		return pnum;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}
}
