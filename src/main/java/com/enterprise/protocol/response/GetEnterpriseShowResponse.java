/*
 * Response carrying one list of ImgList entries under the name imglist, which stays null until
 * setImglist is called.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetEnterpriseShowResponse extends BaseResponse {

	private ArrayList<ImgList> imglist;

	public ArrayList<ImgList> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<ImgList> imglist) {
		this.imglist = imglist;
	}

}
