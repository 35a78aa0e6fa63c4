/*
 * Holds an id, a jobfairid, a famousid, a jobinfoid, a count and a marktime string, which come
 * either as positional arguments or from a message map. Both constructors fill the same six
 * fields, and the accessors expose them afterwards.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

public class GetapplyshowlistRequest {
	private String id;
	private String jobfairid;
	private String famousid;
	private String jobinfoid;
	private int num;
	private String marktime;

	/**
	 * The arguments are stored in declaration order.
	 */
	public GetapplyshowlistRequest(String id, String jobfairid,
			String famousid, String jobinfoid, int num, String marktime) {
		this.id = id;
		this.jobfairid = jobfairid;
		this.famousid = famousid;
		this.jobinfoid = jobinfoid;

		this.num = num;
		this.marktime = marktime;
	}

	
	/**
	 * Reads each key by its field name; a missing or non-Integer num entry makes the unboxing cast
	 * throw, while a missing string key leaves that field null.
	 */
	public GetapplyshowlistRequest(HashMap<String, Object> msg) {
		this.id = (String) msg.get("id");
		 this.jobfairid = (String)  msg.get("jobfairid");
		 this.famousid = (String) msg.get("famousid");
		 this.jobinfoid = (String) msg.get("jobinfoid");
		
		 this.num = (Integer)msg.get("num"); 
		 this.marktime = (String) msg.get("marktime");
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobfairid() {
		return jobfairid;
	}

	public void setJobfairid(String jobfairid) {
		this.jobfairid = jobfairid;
	}

	public String getFamousid() {
		return famousid;
	}

	public void setFamousid(String famousid) {
		this.famousid = famousid;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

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
}
