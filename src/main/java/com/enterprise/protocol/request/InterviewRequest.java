/*
 * Holds an interview request's details, built either from a message map or from five positional
 * values: a user id, type, phone number, name, job content, aid and an image list. The map
 * constructor fills all seven fields, while the positional one leaves aid and imglist null.
 */
package com.enterprise.protocol.request;

import com.enterprise.classes.ImgItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀请面试
 */
public class InterviewRequest {

	private String userid;
	private int type;
	private String phonenum;
	private String name;
	private String jobcontent;
	private String aid;

	private ArrayList<ImgItem> imglist;

	/**
	 * The image list cast checks only that the value is an ArrayList; the element types are not
	 * verified. A missing type key makes the Integer unboxing throw NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public InterviewRequest(HashMap<String, Object> msg) {
		this.userid = (String) msg.get("userid");
		this.type = (Integer) msg.get("type");
		this.phonenum = (String) msg.get("phonenum");
		this.aid = (String) msg.get("aid");
		this.name = (String) msg.get("name");
		this.jobcontent = (String) msg.get("jobcontent");
		this.imglist = (ArrayList<ImgItem>) msg.get("imglist");

	}

	/**
	 * aid and imglist keep their default null here.
	 */
	public InterviewRequest(String userid, int type, String phonenum,
			String name, String jobcontent) {
		this.userid = userid;
		this.type = type;
		this.phonenum = phonenum;
		this.name = name;
		this.jobcontent = jobcontent;

	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public ArrayList<ImgItem> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImgItem> imglist) {
		this.imglist = imglist;
	}

}
