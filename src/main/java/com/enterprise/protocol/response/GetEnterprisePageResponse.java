/*
 * Response describing one company page: its identity, size, industry code, contact and location
 * strings, a logo, two int flags and a list of ImageTextInfo entries. The thirteen-argument
 * constructor fills the descriptive fields in one call. Fields the constructor does not set
 * (companyid, list, iscollection, iscertification and eid) stay at null or 0 until their setters
 * run. Every accessor reads or writes its field directly, with no validation.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ImageTextInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetEnterprisePageResponse extends BaseResponse implements
		Serializable {

	/**
	 * Not set by the constructor, so it stays null until setCompanyid is called.
	 */
	private String companyid;

	private String companyname;
	private int companyscale;
	/**
	 * Industry is an int here, while MorecompanyRequest carries industry as a String, so values
	 * must be converted when moving between them.
	 */
	private int industry;
	/**
	 * Stays null after construction until setList runs, so callers of getList must allow for null.
	 */
	private ArrayList<ImageTextInfo> list;

	private String companylogo;
	private String companyweb;
	private String city;
	private String companyaddr;
	private String companybright;
	private String companyinfo;
	/**
	 * Latitude and longitude are kept as strings, so nothing here parses them or checks their
	 * range; consumers must parse them themselves.
	 */
	private String latitude;
	private String longitude;
	private String companytel;
	private String companylogoid;
	/**
	 * Both flags are ints with no range enforced, and both stay 0 after construction until their
	 * setters run.
	 */
	private int iscollection;
	private int iscertification;
	/**
	 * Assigned only through setEid, so it is null otherwise.
	 */
	private String eid;

	/**
	 * Parameter order differs from field order: companyinfo comes before companyweb, and industry
	 * comes last. With eleven String parameters and two ints, swapping two strings compiles and
	 * silently stores values in the wrong fields.
	 */
	public GetEnterprisePageResponse(String companyname, int companyscale,
			String companyinfo, String companyweb, String companybright,
			String companyaddr, String latitude, String longitude,
			String companytel, String city, String companylogo,
			String companylogoid, int industry) {
		// Runs BaseResponse's no-argument constructor before any field here is assigned.
		super();
		this.companyname = companyname;
		this.companyscale = companyscale;
		this.companyinfo = companyinfo;
		this.companyweb = companyweb;
		this.companybright = companybright;
		this.companyaddr = companyaddr;
		this.latitude = latitude;
		this.longitude = longitude;
		this.companytel = companytel;
		this.city = city;
		this.companylogo = companylogo;
		this.companylogoid = companylogoid;
		this.industry = industry;
	}

	/**
	 * @return the companyid
	 */
	public String getCompanyid() {
		return companyid;
	}

	/**
	 * @param companyid
	 *            the companyid to set
	 */
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	/**
	 * @return the companyname
	 */
	public String getCompanyname() {
		return companyname;
	}

	/**
	 * @param companyname
	 *            the companyname to set
	 */
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	/**
	 * @return the companyscale
	 */
	public int getCompanyscale() {
		return companyscale;
	}

	/**
	 * @param companyscale
	 *            the companyscale to set
	 */
	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
	}

	/**
	 * @return the industry
	 */
	public int getIndustry() {
		return industry;
	}

	/**
	 * @param industry
	 *            the industry to set
	 */
	public void setIndustry(int industry) {
		this.industry = industry;
	}

	/**
	 * @return the companylogo
	 */
	public String getCompanylogo() {
		return companylogo;
	}

	/**
	 * @param companylogo
	 *            the companylogo to set
	 */
	public void setCompanylogo(String companylogo) {
		this.companylogo = companylogo;
	}

	/**
	 * @return the companyweb
	 */
	public String getCompanyweb() {
		return companyweb;
	}

	/**
	 * @param companyweb
	 *            the companyweb to set
	 */
	public void setCompanyweb(String companyweb) {
		this.companyweb = companyweb;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the companyaddr
	 */
	public String getCompanyaddr() {
		return companyaddr;
	}

	/**
	 * @param companyaddr
	 *            the companyaddr to set
	 */
	public void setCompanyaddr(String companyaddr) {
		this.companyaddr = companyaddr;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are visible through this
	 * response.
	 */
	public ArrayList<ImageTextInfo> getList() {
		return list;
	}

	public void setList(ArrayList<ImageTextInfo> list) {
		this.list = list;
	}

	public String getCompanybright() {
		return companybright;
	}

	public void setCompanybright(String companybright) {
		this.companybright = companybright;
	}

	public String getCompanyinfo() {
		return companyinfo;
	}

	public void setCompanyinfo(String companyinfo) {
		this.companyinfo = companyinfo;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCompanytel() {
		return companytel;
	}

	public void setCompanytel(String companytel) {
		this.companytel = companytel;
	}

	public String getCompanylogoid() {
		return companylogoid;
	}

	public void setCompanylogoid(String companylogoid) {
		this.companylogoid = companylogoid;
	}

	public int getIscollection() {
		return iscollection;
	}

	public void setIscollection(int iscollection) {
		this.iscollection = iscollection;
	}

	public int getIscertification() {
		return iscertification;
	}

	public void setIscertification(int iscertification) {
		this.iscertification = iscertification;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

}
