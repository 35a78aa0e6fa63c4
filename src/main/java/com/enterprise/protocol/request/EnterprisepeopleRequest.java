/*
 * Holds the user id, company id, count and marktime for one request; the only constructor, placed
 * after the accessors, sets all four.
 */
package com.enterprise.protocol.request;

public class EnterprisepeopleRequest {
	private String userid;
	private String companyid;
	private int num;// 获取人才列表的人数
	private String marktime;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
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

	/**
	 * Takes userid, companyid, num and marktime in field order and stores them without validation,
	 * so null strings pass through.
	 */
	public EnterprisepeopleRequest(String userid, String companyid, int num,
			String marktime) {
		this.userid = userid;
		this.companyid = companyid;
		this.num = num;
		this.marktime = marktime;
	}
}
