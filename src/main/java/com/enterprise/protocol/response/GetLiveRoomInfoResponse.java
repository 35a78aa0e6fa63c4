/*
 * Data holder for one page of a live room's LiveInfoList entries, with the owner's name and image
 * and the marktime and num that come with the page.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.LiveInfoList;

import java.util.ArrayList;

/**
 * Paged history of a live room, with the room owner's name and image.
 */
public class GetLiveRoomInfoResponse extends BaseResponse {

	private String name;
	private String imgurl;
	/**
	 * Kept as the reply's string; not parsed here.
	 */
	private String marktime;
	private int num;
	/**
	 * No initial value: null until set, so check before iterating.
	 */
	private ArrayList<LiveInfoList> list;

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

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<LiveInfoList> getList() {
		return list;
	}

	public void setList(ArrayList<LiveInfoList> list) {
		this.list = list;
	}
}
