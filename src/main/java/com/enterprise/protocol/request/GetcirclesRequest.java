/*
 * Six values copied from the constructor; rtype comes second, and the paging values num and
 * marktime come last, after keyword.
 */
package com.enterprise.protocol.request;

/**
 * Paged circle search by city and keyword.
 */
public class GetcirclesRequest {
	private String userid;
	private int rtype;
	private String city;
	private String keyword;
	private int num;
	private String marktime;

	public GetcirclesRequest(String userid, int rtype, String city,
			String keyword, int num, String marktime) {
		this.userid = userid;
		this.rtype = rtype;
		this.city = city;
		this.keyword = keyword;
		this.num = num;
		this.marktime = marktime;
	}
}
