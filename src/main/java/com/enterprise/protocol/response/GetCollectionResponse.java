/*
 * Response carrying a marktime string and a list of GetCollectionItem entries, both null until
 * their setters run. It has no count field.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetCollectionResponse extends BaseResponse {

	private String marktime;
	private ArrayList<GetCollectionItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<GetCollectionItem> getList() {
		return list;
	}

	public void setList(ArrayList<GetCollectionItem> list) {
		this.list = list;
	}

}
