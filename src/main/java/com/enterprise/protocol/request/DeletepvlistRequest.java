/*
 * Keeps the caller's list reference itself, not a copy, so changes made to that list afterwards
 * are visible in the request.
 */
package com.enterprise.protocol.request;

import com.enterprise.protocol.response.IdItem;

import java.util.List;

/**
 * Deletes the pictures or videos whose ids are in list.
 */
public class DeletepvlistRequest {
	private String userid;
	private List<IdItem> list;

	public DeletepvlistRequest(String userid, List<IdItem> list) {
		this.userid = userid;
		this.list = list;
	}
}
