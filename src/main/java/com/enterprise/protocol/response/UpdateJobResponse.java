/*
 * Adds a single jobinfoid string, read and written through a plain getter and setter.
 */
package com.enterprise.protocol.response;

public class UpdateJobResponse extends BaseResponse {

	private String jobinfoid;
	
	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}
	
}
