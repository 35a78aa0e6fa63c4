/*
 * Data holder for a list of LiveItem entries; list stays null until set.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

/**
 * A company's live list.
 */
public class GetLiveListResponse extends BaseResponse {

	private ArrayList<LiveItem> list;

	public ArrayList<LiveItem> getList() {
		return list;
	}

	public void setList(ArrayList<LiveItem> list) {
		this.list = list;
	}
}
