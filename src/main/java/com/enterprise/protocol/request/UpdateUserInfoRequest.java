/*
 * Six values fixed at construction; age is an int here, so a caller holding BasicInfoRequest's
 * text age must convert it first.
 */
package com.enterprise.protocol.request;

/**
 * Updates the user's name, sex, age, position and telephone.
 */
public class UpdateUserInfoRequest {
	private String userid;
	private String name;
	private int sex;
	private int age;
	private String position;
	private String telephone;

	public UpdateUserInfoRequest(String userid, String name, int sex, int age,
			String position, String telephone) {
		this.userid = userid;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.position = position;
		this.telephone = telephone;
	}
}
