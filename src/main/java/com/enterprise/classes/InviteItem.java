/*
 * A data holder for one invitee: an id, name, phone number, two time strings and a video image
 * URL.
 */
package com.enterprise.classes;

/**
 * A person invited to answer a job's interview questions.
 */
public class InviteItem {
	/**
	 * id has no setter, so only field-level filling can give it a value.
	 */
	private String id;
	private String name;
	private String mobile;
	/**
	 * Both times are kept as unparsed strings.
	 */
	private String invitetime;
	private String answertime;
	private String videoimg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getInvitetime() {
		return invitetime;
	}

	public void setInvitetime(String invitetime) {
		this.invitetime = invitetime;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}
}
