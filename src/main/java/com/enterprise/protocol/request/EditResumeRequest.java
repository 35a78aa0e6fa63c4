/*
 * Builds a resume-edit request from a message map plus a separate work list, and extends
 * BaseRequest, so it also exposes the token getter. The constructor copies thirteen map entries
 * into typed fields, casting strings directly and unboxing four Integer entries, then stores the
 * given work list reference. Every field then has a plain getter and setter.
 */
package com.enterprise.protocol.request;

import com.enterprise.protocol.response.WorkList;

import java.util.HashMap;
import java.util.List;

/**
 * 修改简历
 */
public class EditResumeRequest extends BaseRequest {
	private String userid;
	private String jobname;
	private String jobcontent;
	private String city;
	private int jobtype;
	private int workage;
	private int salary;
	private int rtype;
	private String school;
	
	private String profession;
	private String education;
	private String peoplebright;
	private String keyword;
	private List<WorkList> worklist; //工作列表
	
	/**
	 * The work list comes in as its own argument rather than from the map, so the map needs no
	 * list entry and the request shares the caller's list object.
	 */
	public EditResumeRequest(HashMap<String, Object> msg , List<WorkList> worklist){
		this.userid =  (String) msg.get("userid");
		this.jobname = (String) msg.get("jobname");
		this.jobcontent = (String) msg.get("jobcontent");
		this.city = (String) msg.get("city");
		// jobtype, workage, salary and rtype must be present as Integer values: a missing key
		// makes the unboxing throw NullPointerException, and a Long or String value throws
		// ClassCastException before any later field is set.
		this.jobtype = (Integer) msg.get("jobtype");
		this.workage = (Integer) msg.get("workage");
		this.salary = (Integer) msg.get("salary");
		this.rtype = (Integer) msg.get("rtype");
		// A String entry only needs to be a String or absent; an absent key leaves the field null.
		this.school = (String) msg.get("school");
		this.profession = (String) msg.get("profession");
		this.education = (String) msg.get("education");
		this.peoplebright = (String) msg.get("peoplebright");
		this.keyword = (String) msg.get("keyword");
		this.worklist = worklist;
	}
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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
	public int getJobtype() {
		return jobtype;
	}
	public void setJobtype(int jobtype) {
		this.jobtype = jobtype;
	}
	public int getWorkage() {
		return workage;
	}
	public void setWorkage(int workage) {
		this.workage = workage;
	}
	public int getSalary() {
		return salary;
	}
	public void setSalary(int salary) {
		this.salary = salary;
	}
	public int getRtype() {
		return rtype;
	}
	public void setRtype(int rtype) {
		this.rtype = rtype;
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

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getPeoplebright() {
		return peoplebright;
	}

	public void setPeoplebright(String peoplebright) {
		this.peoplebright = peoplebright;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<WorkList> getWorklist() {
		return worklist;
	}

	public void setWorklist(List<WorkList> worklist) {
		this.worklist = worklist;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	
}
