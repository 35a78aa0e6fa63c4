/*
 * Adds paging data and a TalentItem list to the result code, all with getters and setters.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.TalentItem;

import java.util.ArrayList;

/**
 * Paged list of interviewees; type (set by the DAO) is the requested list type.
 */
public class EInterviewerlistResponse extends BaseResponse {

	private int type;
	private String marktime;
	private int num;
	private ArrayList<TalentItem> list;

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

	/**
	 * Returns the stored ArrayList itself, not a copy, so callers that modify it change this
	 * response; it is null until set.
	 */
	public ArrayList<TalentItem> getList() {
		return list;
	}

	public void setList(ArrayList<TalentItem> list) {
		this.list = list;
	}
}
