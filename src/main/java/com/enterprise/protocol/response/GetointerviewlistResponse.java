/*
 * Data holder for one page of imported interviews as OlistItem entries, with type, marktime and
 * num, all through plain accessors.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.OlistItem;

import java.util.ArrayList;

/**
 * Paged list of imported (offline) interviews; the server echoes the requested type.
 */
public class GetointerviewlistResponse extends BaseResponse {

	private int type;
	/**
	 * marktime stays a string and is not parsed here.
	 */
	private String marktime;
	private int num;
	/**
	 * No initial value: null until set, so check before iterating.
	 */
	private ArrayList<OlistItem> list;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<OlistItem> getList() {
		return list;
	}

	public void setList(ArrayList<OlistItem> list) {
		this.list = list;
	}
}
