/*
 * Serializable record of one work entry: four strings (job content, company name, work time and
 * work info) plus an int type, filled through the five-argument constructor or through setters.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

public class WorkList implements Serializable{
	private String jobcontent;
	private String companyname;
	private String worktime;
	private String workinfo;
	private int type;
	
	/**
	 * Leaves all four strings null and type at zero until setters fill them.
	 */
	public WorkList(){
		
	}
	/**
	 * The first four parameters are all String, so swapping two of them compiles and silently
	 * stores values in the wrong fields.
	 */
	public WorkList(String jobcontent,String companyname,String worktime,String workinfo,int type){
		super();
		this.jobcontent = jobcontent;
		this.companyname = companyname;
		this.worktime = worktime;
		this.workinfo = workinfo;
		this.type = type;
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
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	public String getWorkinfo() {
		return workinfo;
	}
	public void setWorkinfo(String workinfo) {
		this.workinfo = workinfo;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
