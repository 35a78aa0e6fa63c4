/*
 * Keeps the caller's ArrayList of ImageTextInfo by reference, so items added or removed later are
 * seen by the request.
 */
package com.enterprise.protocol.request;

import com.enterprise.classes.ImageTextInfo;

import java.util.ArrayList;

/**
 * Saves the image-text introduction of the user's company page.
 */
public class EnterprisepagefileRequest {
	private String userid;
	private ArrayList<ImageTextInfo> list;

	public EnterprisepagefileRequest(String userid, ArrayList<ImageTextInfo> list) {
		this.userid = userid;
		this.list = list;
	}
}
