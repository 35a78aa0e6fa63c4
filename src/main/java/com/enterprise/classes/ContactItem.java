/*
 * A plain holder of four strings for one contact, each with a getter and setter and no checks, so
 * any field may be null.
 */
package com.enterprise.classes;

/**
 * A colleague in the company's contact list.
 */
public class ContactItem {
	private String id;
	private String name;
	/**
	 * imgurl is stored exactly as given, with no URL checks.
	 */
	private String imgurl;
	private String position;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
