/*
 * Copies twelve entries out of a HashMap into typed fields in a single constructor pass, so later
 * edits to the map do not reach the request.
 */
package com.enterprise.protocol.request;

import java.util.HashMap;

/**
 * The user's basic data, read once from the caller's map.
 */
public class BasicInfoRequest {

	private String userid;
	private String name;
	private int sex;
	private String age;
	private String position;
	private String telephone;
	private String email;
	private String city;
	private String school;
	private String context;
	private String imgid;
	private String imgurl;

	/**
	 * sex must be an Integer; age is the text the user typed. Missing String keys leave null.
	 */
	public BasicInfoRequest(HashMap<String, Object> map) {
		userid = (String) map.get("userid");
		name = (String) map.get("name");
		// The cast and unboxing to int throw NullPointerException when "sex" is absent, and
		// ClassCastException when it holds another number type such as a Long.
		sex = (Integer) map.get("sex");
		// age stays a String here, unlike the int age of UpdateUserInfoRequest.
		age = (String) map.get("age");
		position = (String) map.get("position");
		telephone = (String) map.get("telephone");
		email = (String) map.get("email");
		city = (String) map.get("city");
		school = (String) map.get("school");
		context = (String) map.get("context");
		imgid = (String) map.get("imgid");
		imgurl = (String) map.get("imgurl");
	}
}
