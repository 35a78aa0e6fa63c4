/*
 * Holds an id, a user id, a count and a marktime string, set by the constructor and exposed
 * through accessors.
 */
package com.enterprise.protocol.request;

public class GetLiveListRequest {
	 private String id;
	 private String userid;
	 private int num;
	 private String marktime;
	 
	 /**
	  * Takes userid before id, the reverse of the field order, and stores id through its setter.
	  */
	 public GetLiveListRequest(String userid,String id ,int num,String marktime)
	 {
		 this.userid=userid;
		 this.setId(id);
		 this.num=num;
		 this.marktime=marktime;
	 }
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	} 

}
