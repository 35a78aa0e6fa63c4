/*
 * Data holder for the signed-in user's profile: name, age, sex, image, position, phone, email,
 * school and isrz, set and read through plain accessors with no checks.
 */
package com.enterprise.protocol.response;

/**
 * The signed-in user's profile. sex: 0 female, 1 male; age 0 means not set.
 */
public class GetUserInfoResponse extends BaseResponse {

	private String name;
	/**
	 * No range check: any int the reply carries is kept as is.
	 */
	private int age;
	/**
	 * An omitted sex defaults to 0 and so reads as female; only the value decides, nothing marks
	 * it as missing.
	 */
	private int sex;
	private String imgurl;
	private String position;
	private String telephone;
	private String email;
	private String school;
	/**
	 * isrz is stored as sent.
	 */
	private int isrz;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public int getIsrz() {
		return isrz;
	}

	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}
}
