/*
 * Carries an int num, a marktime string and a list of CompanylistItem entries on top of the fields
 * inherited from BaseResponse, each reached through a plain getter and setter.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.CompanylistItem;

import java.util.ArrayList;

public class MorecompanyResponse extends BaseResponse {

	private int num;
	private String marktime;
	/**
	 * setList stores the given reference and getList returns that same object, so edits through
	 * either are shared.
	 */
	private ArrayList<CompanylistItem> list;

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

	public ArrayList<CompanylistItem> getList() {
		return list;
	}

	public void setList(ArrayList<CompanylistItem> list) {
		this.list = list;
	}

	
}
