/*
 * Data holder for one page of JobfairItem entries with type, marktime and num, all through plain
 * accessors.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JobfairItem;

import java.util.ArrayList;

/**
 * Paged list of job fairs; type (set by the DAO) is the requested list type.
 */
public class JobfairlistResponse extends BaseResponse {

	private int type;
	/**
	 * Kept as a string, not parsed here.
	 */
	private String marktime;
	private int num;
	/**
	 * No initial value: null until set, so check before iterating.
	 */
	private ArrayList<JobfairItem> list;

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

	public ArrayList<JobfairItem> getList() {
		return list;
	}

	public void setList(ArrayList<JobfairItem> list) {
		this.list = list;
	}
}
