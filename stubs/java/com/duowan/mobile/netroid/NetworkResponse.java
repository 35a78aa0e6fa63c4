package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's NetworkResponse: the status, body bytes and charset of an HTTP answer.
 */
public class NetworkResponse {

	public final int statusCode;
	public final byte[] data;
	/** From the Content-Type header, else the network's default. */
	public final String charset;

	public NetworkResponse(int statusCode, byte[] data, String charset) {
		this.statusCode = statusCode;
		this.data = data;
		this.charset = charset;
	}
}
