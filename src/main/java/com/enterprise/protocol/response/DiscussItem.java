/*
 * Two Strings exposed only through getters; no setter exists, so the class itself never assigns
 * them.
 */
package com.enterprise.protocol.response;

/**
 * A comment in GetDiscussResponse: who wrote it and what.
 */
public class DiscussItem {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
