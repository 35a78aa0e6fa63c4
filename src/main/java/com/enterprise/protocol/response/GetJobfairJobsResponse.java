/*
 * Data holder for one page of JobFairJobs entries with the marktime and num that come with it,
 * through plain accessors.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

/**
 * Paged list of the jobs posted at a job fair.
 */
public class GetJobfairJobsResponse extends BaseResponse {

	private String marktime;
	private int num;
	/**
	 * Null until set, so a missing list is not the same as an empty page.
	 */
	private ArrayList<JobFairJobs> list;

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

	public ArrayList<JobFairJobs> getList() {
		return list;
	}

	public void setList(ArrayList<JobFairJobs> list) {
		this.list = list;
	}
}
