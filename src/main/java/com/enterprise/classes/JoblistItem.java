/*
 * A plain holder for one job posting. It holds an id, job text, city and an icode string, plus
 * three int fields: num, rworkage and salary.
 */
package com.enterprise.classes;

/**
 * A published job.
 */
public class JoblistItem {
	private String jobinfoid;
	private String jobcontent;
	/**
	 * city is a plain string as given, not a CityInfo.
	 */
	private String city;
	private String icode;
	/**
	 * num, rworkage and salary default to 0 when not set, which cannot be told apart from a real
	 * 0.
	 */
	private int num;
	private int rworkage;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIcode() {
		return icode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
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
