/*
 * Wraps a list of ImgList entries and stores it by reference. The no-argument constructor leaves
 * the list null until setList is called.
 */
package com.enterprise.protocol.request;

import com.enterprise.protocol.response.ImgList;

import java.util.ArrayList;

public class ShowImageList {

    private ArrayList<ImgList> list;

	public ShowImageList(ArrayList<ImgList> list) {
		super();
		this.list = list;
	}

	public ShowImageList() {
		super();
	}

	public ArrayList<ImgList> getList() {
		return list;
	}

	public void setList(ArrayList<ImgList> list) {
		this.list = list;
	}
}
