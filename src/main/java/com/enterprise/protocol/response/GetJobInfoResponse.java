/*
 * Read-only data holder for one job's details: there are only getters, so once built its values
 * cannot be changed through its methods, and every field keeps whatever the reply put in it.
 */
package com.enterprise.protocol.response;

/**
 * One job's details. salary, jobtype, sex, agerange and rworkage are the indexes EditJobinfoActivity
 * sends; icode is the interview code, set once the job has questions.
 */
public class GetJobInfoResponse extends BaseResponse {

	private String jobname;
	private String jobcontent;
	private String content;
	private String city;
	private String education;
	/**
	 * These int codes default to 0 when the reply omits them, which reads the same as a real code
	 * of 0.
	 */
	private int jobtype;
	private int salary;
	private int sex;
	private int agerange;
	private int rworkage;
	private int hirnum;
	private String icode;
	private String companyname;

	public String getJobname() {
		return jobname;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public String getContent() {
		return content;
	}

	public String getCity() {
		return city;
	}

	public String getEducation() {
		return education;
	}

	public int getJobtype() {
		return jobtype;
	}

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public int getAgerange() {
		return agerange;
	}

	public int getRworkage() {
		return rworkage;
	}

	public int getHirnum() {
		return hirnum;
	}

	public String getIcode() {
		return icode;
	}

	public String getCompanyname() {
		return companyname;
	}
}
