/*
 * Copies fifteen company-page entries from a HashMap into typed fields in one constructor pass;
 * later edits to the map do not reach the request.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

/**
 * Company page fields read once from the caller's map.
 */
public class EditEnterprisepageRequest {

	private String userid;
	private String companyid;
	private String companyname;
	private String companylogo;
	private String companylogoid;
	private int companyscale;
	private String companyinfo;
	private String companyaddr;
	private String companytel;
	private String companyweb;
	private String companybright;
	private int industry;
	private String city;
	/**
	 * latitude and longitude are kept as text, not parsed into numbers.
	 */
	private String latitude;
	private String longitude;

	/**
	 * companyscale and industry must be Integers; missing String keys leave null.
	 */
	public EditEnterprisepageRequest(HashMap<String, Object> map) {
		userid = (String) map.get("userid");
		companyid = (String) map.get("companyid");
		companyname = (String) map.get("companyname");
		companylogo = (String) map.get("companylogo");
		companylogoid = (String) map.get("companylogoid");
		// Unboxing to int throws NullPointerException if "companyscale" is missing, and
		// ClassCastException if it holds another type such as a Long or Double.
		companyscale = (Integer) map.get("companyscale");
		companyinfo = (String) map.get("companyinfo");
		companyaddr = (String) map.get("companyaddr");
		companytel = (String) map.get("companytel");
		companyweb = (String) map.get("companyweb");
		companybright = (String) map.get("companybright");
		// The same rule holds for "industry": it must be present and must be an Integer.
		industry = (Integer) map.get("industry");
		city = (String) map.get("city");
		latitude = (String) map.get("latitude");
		longitude = (String) map.get("longitude");
	}
}
