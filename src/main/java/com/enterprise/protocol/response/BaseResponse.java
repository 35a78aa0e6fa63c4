/*
 * Holds the one result code shared by every reply subclass; an object whose code was never set
 * keeps the int default 0, which reads as success.
 */
package com.enterprise.protocol.response;

/**
 * Base of the server's replies: code 0 is success, negative codes are the call's own failures
 * (see CodeType).
 */
public class BaseResponse {

	/**
	 * Protected, so subclasses can read and write it directly without the accessors.
	 */
	protected int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
