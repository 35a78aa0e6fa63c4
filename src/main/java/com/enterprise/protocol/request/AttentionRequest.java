/*
 * Packs four constructor arguments into fields with no setters, so a request never changes after
 * it is built.
 */
package com.enterprise.protocol.request;

/**
 * Follows or unfollows the item with the given id; attentiontype and type are passed through.
 */
public class AttentionRequest {
	private int attentiontype;
	private String userid;
	private String id;
	private int type;

	/**
	 * Both int codes are copied without any check on their values.
	 */
	public AttentionRequest(int attentiontype, String userid, String id, int type) {
		this.attentiontype = attentiontype;
		this.userid = userid;
		this.id = id;
		this.type = type;
	}
}
