/*
 * Data holder for the company certification reply: the inherited reply code plus isrz and the
 * image's id and URL, each filled and read through plain accessors.
 */
package com.enterprise.protocol.response;

/**
 * The company's certification state and the image sent for it.
 */
public class GetCompanyrzResponse extends BaseResponse {

	private int isrz;
	private String imgid;
	private String imgurl;

	public int getIsrz() {
		return isrz;
	}

	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
