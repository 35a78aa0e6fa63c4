/*
 * Four values stored as given: the caller, the city text, and the num and marktime paging values,
 * none of them checked.
 */
package com.enterprise.protocol.request;

/**
 * Paged list of recommended circles in a city.
 */
public class GetRecircleRequest {
	private String userid;
	private String city;
	private int num;
	private String marktime;

	public GetRecircleRequest(String userid, String city, int num, String marktime) {
		this.userid = userid;
		this.city = city;
		this.num = num;
		this.marktime = marktime;
	}
}
