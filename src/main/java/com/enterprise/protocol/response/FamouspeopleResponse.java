/*
 * Response carrying a marktime string and a list of ShowApplicantItem entries. Unlike the
 * join-list response with the same list type, it has no num field.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ShowApplicantItem;

import java.util.ArrayList;

public class FamouspeopleResponse extends BaseResponse {

	private String marktime;
	private ArrayList<ShowApplicantItem> list;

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
