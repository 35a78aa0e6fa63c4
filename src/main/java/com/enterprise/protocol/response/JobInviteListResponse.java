/*
 * Data holder for one page of sent invitations as InviteItem entries, with the job's name and the
 * page's marktime and num, through plain accessors.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.InviteItem;

import java.util.ArrayList;

/**
 * Paged list of the invitations sent for one job, with that job's name.
 */
public class JobInviteListResponse extends BaseResponse {

	private String jobcontent;
	/**
	 * Kept as a string, not parsed here.
	 */
	private String marktime;
	private int num;
	/**
	 * No initial value: null until set, so check before iterating.
	 */
	private ArrayList<InviteItem> list;

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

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

	public ArrayList<InviteItem> getList() {
		return list;
	}

	public void setList(ArrayList<InviteItem> list) {
		this.list = list;
	}
}
