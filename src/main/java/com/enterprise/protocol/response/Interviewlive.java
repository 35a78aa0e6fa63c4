/*
 * Data holder for one interview shown in a live list: the person's name, image, sex, age, wanted
 * job, salary, education and workage, plus livetype.
 */
package com.enterprise.protocol.response;

/**
 * An interview in a live list. sex 0 is female; salary plus one indexes salary_array; livetype 0 is a replay.
 */
public class Interviewlive {

	private String name;
	private String imgurl;
	/**
	 * An omitted sex defaults to 0 and so reads as female.
	 */
	private int sex;
	private int age;
	private String jobcontent;
	/**
	 * Not itself an index: salary 0 picks salary_array[1], salary 2 picks salary_array[3].
	 */
	private int salary;
	private String education;
	private int workage;
	/**
	 * An omitted livetype also defaults to 0 and so reads as a replay.
	 */
	private int livetype;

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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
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

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public int getWorkage() {
		return workage;
	}

	public void setWorkage(int workage) {
		this.workage = workage;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}
}
