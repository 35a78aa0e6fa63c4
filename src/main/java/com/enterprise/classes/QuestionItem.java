/*
 * A Serializable holder of an int type and a text, each with a getter and setter.
 */
package com.enterprise.classes;

import java.io.Serializable;

/**
 * An interview question of a job. Serializable: passed in a Bundle.
 */
public class QuestionItem implements Serializable {
	/**
	 * No type codes are defined here.
	 */
	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
