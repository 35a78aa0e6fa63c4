/*
 * A Serializable holder for one interview record. It holds mid, name, job text, time and phone
 * strings, plus two int codes, result and livetype.
 */
package com.enterprise.classes;

import java.io.Serializable;

/**
 * An imported (offline) interview. Serializable: passed in a Bundle.
 */
public class OlistItem implements Serializable {
	/**
	 * There is no id field, only mid.
	 */
	private String mid;
	private String name;
	private String jobcontent;
	private String time;
	/**
	 * telephone is kept as a string, so leading zeros and signs are preserved.
	 */
	private String telephone;
	/**
	 * result and livetype default to 0, and the codes they take are not defined in this class.
	 */
	private int result;
	private int livetype;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}
}
