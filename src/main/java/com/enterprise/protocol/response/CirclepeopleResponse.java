/*
 * Response carrying a num count, a marktime string and a list of CirclepeopleItem entries. The
 * list is stored and returned by reference, so the caller and the response share the same list.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.CirclepeopleItem;

import java.util.ArrayList;

public class CirclepeopleResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<CirclepeopleItem> list;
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
	public ArrayList<CirclepeopleItem> getList() {
		return list;
	}
	public void setList(ArrayList<CirclepeopleItem> list) {
		this.list = list;
	}
	

}
