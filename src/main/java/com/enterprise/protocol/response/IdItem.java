/*
 * Wraps a single id string; null until set.
 */
package com.enterprise.protocol.response;

/**
 * One id in a deletepvlist request.
 */
public class IdItem {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
