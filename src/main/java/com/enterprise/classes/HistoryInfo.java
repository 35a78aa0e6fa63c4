/*
 * A saved-search record with a full constructor and an empty one. Its isEquals compares two
 * records by search identity, ignoring the result count and the time.
 */
package com.enterprise.classes;

import android.text.TextUtils;

/**
 * A saved search, kept in the history table by HistoryCacheUtil.
 * type 0 = job search, 1 = people search; number is the result count.
 */
public class HistoryInfo {
	private int type;
	private String keyword;
	private String city;
	private int number;
	private String time;

	/**
	 * This leaves type and number at 0 and the strings null.
	 */
	public HistoryInfo() {
	}

	public HistoryInfo(int type, String keyword, String city, int number, String time) {
		this.type = type;
		this.keyword = keyword;
		this.city = city;
		this.number = number;
		this.time = time;
	}

	/**
	 * Same search: the type, keyword and city match (the keys HistoryCacheUtil updates by).
	 */
	public boolean isEquals(HistoryInfo info) {
		// A null argument gives false, and TextUtils.equals treats two null keywords or cities as
		// equal. Example: (0, "java", null, 5, t1) and (0, "java", null, 12, t2) count as the same
		// search.
		return info != null && type == info.type && TextUtils.equals(keyword, info.keyword)
				&& TextUtils.equals(city, info.city);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
