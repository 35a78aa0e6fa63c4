/*
 * Adds a marktime string and a list of RoadShowItem entries to BaseResponse; unlike several
 * sibling responses, it has no num field.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetRoadShowListResponse extends BaseResponse
{
	private String marktime;
	private ArrayList<RoadShowItem> list;

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public ArrayList<RoadShowItem> getList() {
		return list;
	}

	public void setList(ArrayList<RoadShowItem> list) {
		this.list = list;
	}

}
