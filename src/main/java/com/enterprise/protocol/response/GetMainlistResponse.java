/*
 * Data holder for one page of MainlistItem entries with marktime and num; only type has a setter.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.MainlistItem;

import java.util.ArrayList;

/**
 * Main list reply: a page of job fairs; type (set by the DAO) is the requested list type.
 */
public class GetMainlistResponse extends BaseResponse {

	private int type;
	/**
	 * marktime, num and list have no setters, so the class's methods cannot change them after it
	 * is built.
	 */
	private String marktime;
	private int num;
	private ArrayList<MainlistItem> list;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	public ArrayList<MainlistItem> getList() {
		return list;
	}
}
