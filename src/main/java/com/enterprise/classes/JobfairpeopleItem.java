/*
 * A plain holder for one applicant, each field with a getter and setter. It holds an id, name,
 * photo URL, job text, salary, workage and education.
 */
package com.enterprise.classes;

/**
 * An applicant for the company's jobs at a job fair.
 */
public class JobfairpeopleItem {
	private String id;
	private String name;
	private String imgurl;
	private String jobcontent;
	/**
	 * salary and workage are ints, so unset values read as 0, not null.
	 */
	private int salary;
	private int workage;
	/**
	 * education is a free string, and no code list is enforced here.
	 */
	private String education;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public int getWorkage() {
		return workage;
	}

	public void setWorkage(int workage) {
		this.workage = workage;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}
}
