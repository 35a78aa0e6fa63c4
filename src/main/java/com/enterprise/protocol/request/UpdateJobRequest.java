/*
 * Reads fourteen entries from a HashMap into typed fields in one constructor pass; afterwards the
 * request no longer depends on the map.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

/**
 * Publishes (type 0) or edits (type 1) a job; the fields are read once from the caller's map.
 */
public class UpdateJobRequest {

	private String userid;
	private String jobinfoid;
	private int type;
	private String jobname;
	private String jobcontent;
	private String content;
	private int jobtype;
	private int salary;
	private String city;
	private String education;
	private int sex;
	private int agerange;
	private int rworkage;
	private int hirnum;

	/**
	 * The int fields must be Integers in the map; missing String keys leave null.
	 */
	public UpdateJobRequest(HashMap<String, Object> map) {
		userid = (String) map.get("userid");
		// jobinfoid may be absent and then stays null; nothing here checks for it.
		jobinfoid = (String) map.get("jobinfoid");
		// A missing "type" throws NullPointerException on unboxing, and a Long or Double value
		// throws ClassCastException; the same holds for the other six Integer keys.
		type = (Integer) map.get("type");
		jobname = (String) map.get("jobname");
		jobcontent = (String) map.get("jobcontent");
		content = (String) map.get("content");
		jobtype = (Integer) map.get("jobtype");
		salary = (Integer) map.get("salary");
		city = (String) map.get("city");
		education = (String) map.get("education");
		sex = (Integer) map.get("sex");
		agerange = (Integer) map.get("agerange");
		rworkage = (Integer) map.get("rworkage");
		hirnum = (Integer) map.get("hirnum");
	}
}
