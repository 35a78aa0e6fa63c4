/*
 * Plain holder for one contact entry. All three fields start null and are filled through the
 * setters; sortLetters is supplied by the caller and not derived here from the name.
 */
package com.enterprise.widget.sortlistview;

/**
 * A contact in a sorted, searchable list: name, phone and the initials of the name.
 */
public class SortModel {

	private String name;
	private String phone;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/** The initials of the name, e.g. "zs" for 张三. */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
