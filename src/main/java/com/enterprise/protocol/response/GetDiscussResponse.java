/*
 * Response carrying a marktime string, a num count and a list of DiscussItem entries. All three
 * are set only through setters and start at null or 0.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetDiscussResponse extends BaseResponse {

	private String marktime;
	private int num;
	private ArrayList<DiscussItem> list;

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

	public ArrayList<DiscussItem> getList() {
		return list;
	}

	public void setList(ArrayList<DiscussItem> list) {
		this.list = list;
	}

}
