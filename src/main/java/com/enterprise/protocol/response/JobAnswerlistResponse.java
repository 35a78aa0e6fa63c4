/*
 * Read-only data holder for one page of InviteItem entries with jobcontent, marktime and num;
 * having only getters, its values cannot be changed through its methods.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.InviteItem;

import java.util.ArrayList;

/**
 * Paged list of the answered invitations for one job, with that job's name.
 */
public class JobAnswerlistResponse extends BaseResponse {

	private String jobcontent;
	private String marktime;
	private int num;
	private ArrayList<InviteItem> list;

	public String getJobcontent() {
		return jobcontent;
	}

	public String getMarktime() {
		return marktime;
	}

	public int getNum() {
		return num;
	}

	public ArrayList<InviteItem> getList() {
		return list;
	}
}
