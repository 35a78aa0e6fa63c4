/*
 * Data holder for a user's head image URL, on top of the inherited reply code.
 */
package com.enterprise.protocol.response;

/**
 * A user's head image.
 */
public class GetUserSimpleInfoResponse extends BaseResponse {

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
