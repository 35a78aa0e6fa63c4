/*
 * Data holder for a job fair's page: title, main image, the labels string, the ints iscollection,
 * isjoin, pnum, jnum and enumber, and three lists of ImageTextInfo, FamousAlumniItem and
 * FamousEnterpriseItem, all set and read through plain accessors with no checks.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.FamousAlumniItem;
import com.enterprise.classes.FamousEnterpriseItem;
import com.enterprise.classes.ImageTextInfo;

import java.util.ArrayList;

/**
 * A job fair's page. labels is one string that CommonUtil.getArray splits; isjoin 0 or 3 means not joined.
 */
public class GetJobfaridInfoResponse extends BaseResponse {

	private String title;
	private String mainimg;
	/**
	 * Kept as one raw string; nothing here splits or checks it.
	 */
	private String labels;
	private int iscollection;
	/**
	 * An omitted isjoin defaults to 0, which already reads as not joined.
	 */
	private int isjoin;
	/**
	 * pnum, jnum and enumber are stored as sent and are not tied to the sizes of the lists below.
	 */
	private int pnum;
	private int jnum;
	private int enumber;
	/**
	 * None of the three lists has an initial value, so each stays null until its setter runs;
	 * check before iterating.
	 */
	private ArrayList<ImageTextInfo> list;
	private ArrayList<FamousAlumniItem> plist;
	private ArrayList<FamousEnterpriseItem> elist;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMainimg() {
		return mainimg;
	}

	public void setMainimg(String mainimg) {
		this.mainimg = mainimg;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public int getIscollection() {
		return iscollection;
	}

	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}

	public int getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}

	public int getPnum() {
		return pnum;
	}

	public void setPnum(int pnum) {
		this.pnum = pnum;
	}

	public int getJnum() {
		return jnum;
	}

	public void setJnum(int jnum) {
		this.jnum = jnum;
	}

	public int getEnumber() {
		return enumber;
	}

	public void setEnumber(int enumber) {
		this.enumber = enumber;
	}

	public ArrayList<ImageTextInfo> getList() {
		return list;
	}

	public void setList(ArrayList<ImageTextInfo> list) {
		this.list = list;
	}

	public ArrayList<FamousAlumniItem> getPlist() {
		return plist;
	}

	public void setPlist(ArrayList<FamousAlumniItem> plist) {
		this.plist = plist;
	}

	public ArrayList<FamousEnterpriseItem> getElist() {
		return elist;
	}

	public void setElist(ArrayList<FamousEnterpriseItem> elist) {
		this.elist = elist;
	}
}
