/*
 * Data holder for one applicant's resume; most fields have only getters, and name, jobcontent and
 * city also have setters.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

/**
 * An applicant's resume (showapplicantinfo): name, photo, person, wanted job and city, salary code
 * (index - 1 of salary_array), highlights, work and education.
 */
public class ShowResumeResponse extends BaseResponse {

	private String name;
	private String imgurl;
	/**
	 * sex and age default to 0 when omitted.
	 */
	private int sex;
	private int age;
	private String jobcontent;
	private String city;
	/**
	 * Worked example: salary 3 is index 4 of salary_array; an omitted salary reads 0 and so index
	 * 1.
	 */
	private int salary;
	private String education;
	private int workage;
	private String peoplebright;
	/**
	 * Both lists start empty rather than null, so a reply without them still iterates; the getters
	 * return the lists themselves, so changes made through them show here.
	 */
	private ArrayList<WorkList> worklist = new ArrayList<WorkList>();
	private ArrayList<EducationList> educationlist = new ArrayList<EducationList>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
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

	public int getSalary() {
		return salary;
	}

	public String getEducation() {
		return education;
	}

	public int getWorkage() {
		return workage;
	}

	public String getPeoplebright() {
		return peoplebright;
	}

	public ArrayList<WorkList> getWorklist() {
		return worklist;
	}

	public ArrayList<EducationList> getEducationlist() {
		return educationlist;
	}
}
