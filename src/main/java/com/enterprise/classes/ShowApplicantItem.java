/*
 * A plain holder for one applicant profile. It holds identity and a photo; the ints sex, age and
 * workage; job text, salary and education; the ints attention and hotvalue; the string
 * peoplebright; and a url with its videothumb.
 */
package com.enterprise.classes;

/**
 * An applicant's show (profile with optional video).
 */
public class ShowApplicantItem {
	/**
	 * Unlike every other field, id has no setter, so code can read it but not assign it.
	 */
	private String id;
	private String name;
	private String imgurl;
	/**
	 * sex is an int whose codes are not defined here, and 0 is both the default and a possible
	 * value.
	 */
	private int sex;
	private int age;
	private String jobcontent;
	private int salary;
	private String education;
	private int workage;
	/**
	 * attention and hotvalue are ints that read 0 when unset.
	 */
	private int attention;
	private int hotvalue;
	private String peoplebright;
	/**
	 * url and videothumb are separate strings, and either may be null independently.
	 */
	private String url;
	private String videothumb;

	public String getId() {
		return id;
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

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public void setHotvalue(int hotvalue) {
		this.hotvalue = hotvalue;
	}

	public String getPeoplebright() {
		return peoplebright;
	}

	public void setPeoplebright(String peoplebright) {
		this.peoplebright = peoplebright;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}
}
