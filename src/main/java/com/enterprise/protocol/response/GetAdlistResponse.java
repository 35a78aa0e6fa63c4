/*
 * Response carrying one list of AdlistItem entries, which stays null until setList is called.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetAdlistResponse extends BaseResponse {

	private ArrayList<AdlistItem> list;

	public ArrayList<AdlistItem> getList() {
		return list;
	}

	public void setList(ArrayList<AdlistItem> list) {
		this.list = list;
	}

}
