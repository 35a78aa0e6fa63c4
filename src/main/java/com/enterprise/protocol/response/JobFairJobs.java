/*
 * Data holder for one job at a job fair: its id, title, company name and two int codes, through
 * plain accessors.
 */
package com.enterprise.protocol.response;

/**
 * A job posted at a job fair. rworkage and salary are indexes into workAge_array and (plus one) salary_array.
 */
public class JobFairJobs {

	private String jobinfoid;
	private String jobcontent;
	private String companyname;
	private int rworkage;
	/**
	 * Worked example: salary 2 picks salary_array[3], while rworkage 2 picks workAge_array[2] with
	 * no offset; both default to 0 when omitted.
	 */
	private int salary;

	public String getJobinfoid() {
		return jobinfoid;
	}

	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public int getRworkage() {
		return rworkage;
	}

	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}
}
