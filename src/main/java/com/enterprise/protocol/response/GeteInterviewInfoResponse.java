/*
 * Data holder for one interview's image, phone, video URL, result and live state, set and read
 * through plain accessors.
 */
package com.enterprise.protocol.response;

/**
 * An interview. result: the conclusion; livetype: 0 not started, 1 live, 2 replay.
 */
public class GeteInterviewInfoResponse extends BaseResponse {

	private String imgurl;
	private String telephone;
	/**
	 * videourl is kept as sent; nothing here checks it against livetype.
	 */
	private String videourl;
	private int result;
	/**
	 * An omitted livetype defaults to 0, which reads as not started.
	 */
	private int livetype;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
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
}
