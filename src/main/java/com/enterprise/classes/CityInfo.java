/*
 * A plain data holder for one city row, with a getter and setter for each column and no logic of
 * its own.
 */
package com.enterprise.classes;

/**
 * A row of the city table, read by CityCacheUtil.
 */
public class CityInfo {
	private String id;
	/**
	 * citycode is a separate string from id, and nothing here ties the two together.
	 */
	private String citycode;
	private String cityname;
	private String phonetic;
	private String parentid;
	/**
	 * level is a plain int, so a row read without a level gets 0.
	 */
	private int level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
