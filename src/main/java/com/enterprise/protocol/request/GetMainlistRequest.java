/*
 * Takes nine constructor arguments, five of them ints, and copies them straight into fields
 * without checks.
 */
package com.enterprise.protocol.request;

/**
 * Paged main list, filtered by the type codes, city, keyword and status.
 */
public class GetMainlistRequest {
	private String userid;
	private int type;
	private int rtype;
	private int jobfaridtype;
	private int num;
	private String marktime;
	private String city;
	private String keyword;
	private int status;

	/**
	 * The int parameters come in the order type, rtype, jobfaridtype, num, with status last after
	 * keyword, so every position must match exactly.
	 */
	public GetMainlistRequest(String userid, int type, int rtype,
			int jobfaridtype, int num, String marktime, String city,
			String keyword, int status) {
		this.userid = userid;
		this.type = type;
		this.rtype = rtype;
		this.jobfaridtype = jobfaridtype;
		this.num = num;
		this.marktime = marktime;
		this.city = city;
		this.keyword = keyword;
		this.status = status;
	}
}
