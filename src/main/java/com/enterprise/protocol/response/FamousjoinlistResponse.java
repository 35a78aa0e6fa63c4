/*
 * Response carrying a num count, a marktime string and a list of ShowApplicantItem entries. Each
 * value is passed through the accessors without copying or checks.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ShowApplicantItem;

import java.util.ArrayList;

public class FamousjoinlistResponse extends BaseResponse {

	private int num;
	private String marktime;
	private ArrayList<ShowApplicantItem> list;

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

	public ArrayList<ShowApplicantItem> getList() {
		return list;
	}

	public void setList(ArrayList<ShowApplicantItem> list) {
		this.list = list;
	}

}
