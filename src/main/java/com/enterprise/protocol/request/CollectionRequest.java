/*
 * Four values set once by the constructor; the two int codes are copied without any check on their
 * range.
 */
package com.enterprise.protocol.request;

/**
 * Collects the item with the given id; qtype and type say what kind of item it is.
 */
public class CollectionRequest {
	private String userid;
	private String id;
	private int qtype;
	private int type;

	public CollectionRequest(String userid, String id, int qtype, int type) {
		this.userid = userid;
		this.id = id;
		this.qtype = qtype;
		this.type = type;
	}
}
