/*
 * Response carrying one list of EAppraise entries, which is null until setList runs.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetAppraiseResponse extends BaseResponse {

	private ArrayList<EAppraise> list;

	public ArrayList<EAppraise> getList() {
		return list;
	}

	public void setList(ArrayList<EAppraise> list) {
		this.list = list;
	}

}
