/*
 * Adds an int num, a marktime string and a list of GetJobItem to BaseResponse; GetJobItem has no
 * import, so it resolves from this same package.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

/**
 * 搜索职位响应
 */
public class SearchJobResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<GetJobItem> list;
	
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
	public ArrayList<GetJobItem> getList() {
		return list;
	}
	public void setList(ArrayList<GetJobItem> list) {
		this.list = list;
	}
	
}
