/*
 * Adds a marktime string and a list of WClassItem entries to BaseResponse; both are null until
 * set.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetWClassListResponse extends BaseResponse
{
	private String marktime;
	private ArrayList<WClassItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<WClassItem> getList() {
		return list;
	}
	public void setList(ArrayList<WClassItem> list) {
		this.list = list;
	}

}
