/*
 * Five values fixed at construction with no setters; the constructor order is userid, id,
 * companyid, num, marktime, so swapping the two String ids still compiles.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of famous alumni, scoped by id and companyid.
 */
public class GetFamousListRequest {
	private String userid;
	private String id;
	private String companyid;
	private int num;
	private String marktime;

	public GetFamousListRequest(String userid, String id, String companyid, int num, String marktime) {
		this.userid = userid;
		this.id = id;
		this.companyid = companyid;
		this.num = num;
		this.marktime = marktime;
	}
}
