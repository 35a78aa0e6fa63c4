/*
 * Adds an int num, a marktime string and a list of ShowApplicantItem to the fields inherited from
 * BaseResponse.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ShowApplicantItem;

import java.util.ArrayList;

/**
 * 获取申请者响应
 */
public class ShowApplicantListResponse extends BaseResponse {

	private int num;
	private String marktime;
	/**
	 * Stays null until setList is called; getList returns whatever reference was last set.
	 */
	private ArrayList<ShowApplicantItem> list;
	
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
	public ArrayList<ShowApplicantItem> getList() {
		return list;
	}
	public void setList(ArrayList<ShowApplicantItem> list) {
		this.list = list;
	}
}
