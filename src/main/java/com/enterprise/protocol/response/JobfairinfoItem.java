/*
 * Data holder for one company at a job fair: its name, image, a job count and a list of
 * JoblistItem entries.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JoblistItem;

import java.util.ArrayList;

/**
 * A company at a job fair, with the number of jobs it posted and their list.
 */
public class JobfairinfoItem {

	private String name;
	private String imgurl;
	/**
	 * number is set on its own and is not kept equal to joblist's size; joblist is null until set.
	 */
	private int number;
	private ArrayList<JoblistItem> joblist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public ArrayList<JoblistItem> getJoblist() {
		return joblist;
	}

	public void setJoblist(ArrayList<JoblistItem> joblist) {
		this.joblist = joblist;
	}
}
