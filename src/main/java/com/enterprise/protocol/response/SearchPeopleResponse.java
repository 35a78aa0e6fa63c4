/*
 * Extends BaseResponse with an int num, a marktime string and an ArrayList of TalentItem, each
 * exposed through a getter and setter that store and return the value as given.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.TalentItem;

import java.util.ArrayList;

/**
 * 搜索人才响应
 */
public class SearchPeopleResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<TalentItem> list;
	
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
	public ArrayList<TalentItem> getList() {
		return list;
	}
	public void setList(ArrayList<TalentItem> list) {
		this.list = list;
	}
	
}
