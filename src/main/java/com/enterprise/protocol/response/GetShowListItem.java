/*
 * Data holder for one post as shown in the app: author, text, time, city, job fair id, int flags
 * and counters, its media list and a local upload state. Being Serializable, with ImgList
 * Serializable too, lets the whole post, media included, go through Java serialization. AppService
 * reads userid, content, isopen, time, city and jobfarid from it to send the post once its files
 * are up.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post with its images and videos. uploadState is kept on the phone only: 2 uploading, -1 failed.
 */
public class GetShowListItem implements Serializable {

	private String id;
	private String userid;
	private String name;
	private String imgurl;
	private String position;
	private String content;
	private String time;
	private String city;
	/**
	 * Passed unchanged as the job fair field when AppService sends the post.
	 */
	private String jobfarid;
	private int type;
	private int isopen;
	private int praisenum;
	private int disnum;
	private int ispraise;
	/**
	 * Null until set; an ArrayList of Serializable items keeps the post serializable as a whole.
	 */
	private ArrayList<ImgList> imglist;
	/**
	 * Not transient, so this phone-side state is serialized along with the post; an object built
	 * without it reads 0.
	 */
	private int uploadState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getJobfarid() {
		return jobfarid;
	}

	public void setJobfarid(String jobfarid) {
		this.jobfarid = jobfarid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public int getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}

	public int getDisnum() {
		return disnum;
	}

	public void setDisnum(int disnum) {
		this.disnum = disnum;
	}

	public int getIspraise() {
		return ispraise;
	}

	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}

	public ArrayList<ImgList> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImgList> imglist) {
		this.imglist = imglist;
	}

	public int getUploadState() {
		return uploadState;
	}

	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}
}
