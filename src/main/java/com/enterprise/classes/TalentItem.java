/*
 * A Serializable holder for one applicant entry, with a getter and setter for every field. It
 * joins profile fields (name, photo, sex, age, job, salary, education, workage) with record fields
 * (time, result, livetype, videourl).
 */
package com.enterprise.classes;

import java.io.Serializable;

/**
 * An applicant in an interview or people-search list. Serializable: passed in a Bundle.
 */
public class TalentItem implements Serializable {
	/**
	 * Both id and mid are kept as separate strings, and nothing here links them.
	 */
	private String id;
	private String mid;
	private String name;
	private String imgurl;
	/**
	 * The int fields read 0 when unset, so a missing age or salary looks the same as a real 0.
	 */
	private int sex;
	private int age;
	private String jobcontent;
	private int salary;
	private String education;
	private int workage;
	/**
	 * time is a raw string, not a parsed date.
	 */
	private String time;
	/**
	 * result and livetype are int codes whose values are not defined in this class.
	 */
	private int result;
	private int livetype;
	/**
	 * videourl may be null, and nothing here requires it.
	 */
	private String videourl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
