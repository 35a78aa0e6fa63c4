package com.enterprise.protocol.response;

/**
 * Main list reply; type (set by the DAO) is the requested list type.
 */
public class GetMainlistResponse extends BaseResponse {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
