/*
 * One serializable education record made of four strings: school, profession, time and type. It
 * can be built empty and filled by setters, or built in one step by the four-argument constructor.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

/**
 * 学历详情
 */
public class EducationList implements Serializable {

	private String school;
	private String profession;
	private String educationtime;
	private String educationtype;

	public EducationList() {
		super();
	}

	/**
	 * All four arguments are strings, stored in the order school, profession, educationtime,
	 * educationtype. Transposed arguments therefore compile without error and land in the wrong
	 * fields.
	 */
	public EducationList(String school, String profession,
			String educationtime, String educationtype) {
		super();
		this.school = school;
		this.profession = profession;
		this.educationtime = educationtime;
		this.educationtype = educationtype;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getEducationtime() {
		return educationtime;
	}

	public void setEducationtime(String educationtime) {
		this.educationtime = educationtime;
	}

	public String getEducationtype() {
		return educationtype;
	}

	public void setEducationtype(String educationtype) {
		this.educationtype = educationtype;
	}

}
