/*
 * Wraps only the caller's userid, fixed when the object is built.
 */
package com.enterprise.protocol.request;

/**
 * Jobs published by the user.
 */
public class GetPublishJobsRequest {
	private String userid;

	public GetPublishJobsRequest(String userid) {
		this.userid = userid;
	}
}
