/*
 * Holds the filter and position values for one company-list request, read once from a string-keyed
 * map. Afterwards each value can be read or replaced through plain accessors.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

public class MorecompanyRequest {

	private String userid;
	private String id;
	private String city;
	private String industry;
	private String companyname;
	private int companyscale;
	private int islive;
	private int num;
	private String marktime;

	/**
	 * Each key is read with a direct cast, so a value of another type throws ClassCastException. A
	 * missing or null companyscale, islive or num throws NullPointerException when its Integer is
	 * unboxed into the int field. Missing string keys simply leave the field null.
	 */
	public MorecompanyRequest(HashMap<String, Object> map) {
		userid = (String) map.get("userid");
		id = (String) map.get("id");
		city = (String) map.get("city");
		industry = (String) map.get("industry");
		companyname = (String) map.get("companyname");
		// For example, if the map holds companyscale as the Integer 3, the field becomes 3; if it
		// holds the String "3", the cast fails instead.
		companyscale = (Integer) map.get("companyscale");
		islive = (Integer) map.get("islive");
		num = (Integer) map.get("num");
		marktime = (String) map.get("marktime");
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public int getCompanyscale() {
		return companyscale;
	}

	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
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

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

}
