/*
 * Carries the values of one people search: a num count, a marktime string, keyword, city, job and
 * education strings, and int agerange and rworkage filters. The only constructor sets all of them
 * by position, and setters can change them afterwards.
 */
package com.enterprise.protocol.request;

public class SearchPeopleRequest {

	private int num;
	private String marktime;
	private String keyword;
	private String city;
	private String jobname;
	private String education;
	private int agerange;
	private int rworkage;

	/**
	 * Values are stored unchecked and in order. Five of the parameters are strings and three are
	 * ints, so transposing two of the same type compiles silently. Note that education is a String
	 * here rather than an int.
	 */
	public SearchPeopleRequest(int num, String marktime, String keyword,
			String city, String jobname, String education, int agerange,
			int rworkage) {
		super();
		this.num = num;
		this.marktime = marktime;
		this.keyword = keyword;
		this.city = city;
		this.jobname = jobname;
		this.education = education;
		this.agerange = agerange;
		this.rworkage = rworkage;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public int getAgerange() {
		return agerange;
	}

	public void setAgerange(int agerange) {
		this.agerange = agerange;
	}

	public int getRworkage() {
		return rworkage;
	}

	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}
}
