/*
 * Exposes marktime, num and a ContactItem list through getters only; no setter exists, so the
 * class never assigns them itself.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ContactItem;

import java.util.ArrayList;

/**
 * Paged list of the company's people, its admin first.
 */
public class EnterprisepeopleResponse extends BaseResponse {

	private String marktime;
	private int num;
	private ArrayList<ContactItem> list;

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList<ContactItem> getList() {
		return list;
	}
}
