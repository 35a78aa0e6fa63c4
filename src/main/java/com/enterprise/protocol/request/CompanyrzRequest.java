/*
 * Holds a user id, an image id, an image URL and an integer rz for one request, all filled by the
 * constructor and exposed by plain accessors.
 */
package com.enterprise.protocol.request;

public class CompanyrzRequest {
	 private String userid;
	 private String imgid;
	 private String imgurl;
	 private int rz;
	 
	 /**
	  * The arguments map one to one, in order, onto the four fields with no checks, so null
	  * strings are stored as given.
	  */
	 public CompanyrzRequest(String userid,String imgid ,String imgurl, int rz)
	 {
		 this.userid=userid;
		 this.imgid=imgid;
		 this.imgurl=imgurl;
		 this.rz=rz;
	 }
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getImgid() {
		return imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public int getRz() {
		return rz;
	}
	public void setRz(int rz) {
		this.rz = rz;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
 
}
