package com.enterprise.protocol.response;

/**
 * The user's resume headline: name, wanted job and city.
 */
public class ShowResumeResponse extends BaseResponse {

	private String name;
	private String jobcontent;
	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
