/*
 * Response carrying a list of EnterpriseItem entries, typed as the List interface rather than
 * ArrayList.
 */
package com.enterprise.protocol.response;

import java.util.List;

public class GetEnterpriseListResponse extends BaseResponse {

	private List<EnterpriseItem> list;

	public List<EnterpriseItem> getList() {
		return list;
	}

	public void setList(List<EnterpriseItem> list) {
		this.list = list;
	}

}
