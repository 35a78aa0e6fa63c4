/*
 * Carries one appraisal as five values fixed by the constructor; no setter exists, so they never
 * change afterwards.
 */
package com.enterprise.protocol.request;

/**
 * Appraisal of an applicant's interview (aid, mid) with a star rating.
 */
public class AppraiseRRequest {
	private String userid;
	private String aid;
	private String mid;
	private String content;
	/**
	 * starnum is stored as given, with no range check on the rating.
	 */
	private int starnum;

	public AppraiseRRequest(String userid, String aid, String mid, String content, int starnum) {
		this.userid = userid;
		this.aid = aid;
		this.mid = mid;
		this.content = content;
		this.starnum = starnum;
	}
}
