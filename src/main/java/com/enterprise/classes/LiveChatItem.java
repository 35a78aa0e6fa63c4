/*
 * An immutable pair of sender name and text, set once in the constructor and only read afterwards.
 */
package com.enterprise.classes;

/**
 * A chat line in a live room: the sender's name and the text.
 */
public class LiveChatItem {
	private String name;
	private String content;

	public LiveChatItem(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
