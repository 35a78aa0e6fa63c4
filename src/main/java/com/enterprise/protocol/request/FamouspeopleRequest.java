/*
 * Holds a user id, an id, a job info id, a count and a marktime string for one request, all set by
 * the constructor and exposed by accessors.
 */
package com.enterprise.protocol.request;

public class FamouspeopleRequest {
	 private String userid;
	 private String id;
	 private String jobinfoid;
	 private int num;
	 private String marktime;
	 
	 /**
	  * Expects userid first and id second; both are Strings, so swapping them compiles and
	  * silently stores the wrong ids.
	  */
	 public FamouspeopleRequest(String userid,String id,String jobinfoid ,int num,String marktime)
	 {
		 this.userid=userid;
		 this.id=id;
		 this.jobinfoid=jobinfoid;
		 this.num=num;
		 this.marktime=marktime;
	 }
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJobinfoid() {
		return jobinfoid;
	}
	public void setJobinfoid(String jobinfoid) {
		this.jobinfoid = jobinfoid;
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

}
