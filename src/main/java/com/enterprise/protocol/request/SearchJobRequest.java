/*
 * Carries the values of one job search: a num count, a marktime string, free-text keyword, city
 * and job filters, and three int filters. The only constructor sets all of them by position, and
 * setters can change them afterwards.
 */
package com.enterprise.protocol.request;

public class SearchJobRequest {

	private int num;
	private String marktime;
	private String keyword;
	private String city;
	private String jobname;
	private int jobtype;
	private int salary;
	private int rworkage;

	/**
	 * Arguments are stored in the order given with no checks, so null strings stay null and any
	 * int, including negatives, is accepted. With four ints and four strings, swapping two of the
	 * same type compiles and silently misassigns.
	 */
	public SearchJobRequest(int num, String marktime, String keyword,
			String city, String jobname, int jobtype, int salary, int rworkage) {
		super();
		this.num = num;
		this.marktime = marktime;
		this.keyword = keyword;
		this.city = city;
		this.jobname = jobname;
		this.jobtype = jobtype;
		this.salary = salary;
		this.rworkage = rworkage;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public int getJobtype() {
		return jobtype;
	}

	public void setJobtype(int jobtype) {
		this.jobtype = jobtype;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public int getRworkage() {
		return rworkage;
	}

	public void setRworkage(int rworkage) {
		this.rworkage = rworkage;
	}

}
