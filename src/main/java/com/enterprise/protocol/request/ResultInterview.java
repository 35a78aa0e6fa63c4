/*
 * Three values fixed by the constructor; result is an int code copied without a range check.
 */
package com.enterprise.protocol.request;

/**
 * Records the result of the interview mid.
 */
public class ResultInterview {
	private String userid;
	private String mid;
	private int result;

	public ResultInterview(String userid, String mid, int result) {
		this.userid = userid;
		this.mid = mid;
		this.result = result;
	}
}
