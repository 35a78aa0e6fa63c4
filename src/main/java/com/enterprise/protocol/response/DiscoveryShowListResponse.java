/*
 * Response carrying a marktime string, a num count and a list of GetShowListItem entries. All
 * three are plain fields, starting at null or 0 until their setters run.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class DiscoveryShowListResponse extends BaseResponse {

	private String marktime;
	private int num;
	private ArrayList<GetShowListItem> list;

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

	public ArrayList<GetShowListItem> getList() {
		return list;
	}

	public void setList(ArrayList<GetShowListItem> list) {
		this.list = list;
	}

}
