/*
 * Adds an int type, 0 until set, to the inherited result code.
 */
package com.enterprise.protocol.response;

/**
 * Reply to collect or uncollect; type (set by the DAO) is the request's type.
 */
public class CollectionResponse extends BaseResponse {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
