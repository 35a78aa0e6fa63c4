/*
 * Builds a question-adding request from a loosely typed message map, copying six entries into
 * typed fields that the getters and setters then expose.
 */
package com.enterprise.protocol.request;

import com.enterprise.classes.QuestionItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AddQuestionRequest {
	private String userid;
	private String jobinfoid;
	private String name;
	private String phonenum;
	private int qtype;
	private ArrayList<QuestionItem> list;
	
	/**
	 * The unchecked cast on the list entry checks only that the value is an ArrayList, not its
	 * elements, so a wrong element type fails later, when an item is read as a QuestionItem.
	 */
	@SuppressWarnings("unchecked")
	public AddQuestionRequest(HashMap<String, Object> msg)
	{
		this.userid = (String) msg.get("userid");
		this.jobinfoid = (String) msg.get("jobinfoid");
		this.name = (String) msg.get("name");
		this.phonenum = (String) msg.get("phonenum");
		// Unboxing the qtype entry throws NullPointerException if the key is absent, and
		// ClassCastException if the value is not an Integer.
		this.qtype = (Integer) msg.get("qtype");
		this.list = (ArrayList<QuestionItem>) msg.get("list");
	}
	
	public int getQtype() {
		return qtype;
	}
	public void setQtype(int qtype) {
		this.qtype = qtype;
	}
	public ArrayList<QuestionItem> getList() {
		return list;
	}
	public void setList(ArrayList<QuestionItem> list) {
		this.list = list;
	}

	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

}
