/*
 * Response carrying a num count, a marktime string and a list of Enterprise entries.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class EnterpriseResponse extends BaseResponse {
	private int num;
	private String marktime;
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
	public ArrayList<Enterprise> getList() {
		return list;
	}
	public void setList(ArrayList<Enterprise> list) {
		this.list = list;
	}
	/**
	 * Declared after the accessors that use it; Java fields are visible throughout the class, so
	 * this order changes nothing.
	 */
	private ArrayList<Enterprise> list;

}
