/*
 * Two int codes fixed by the constructor, ostype first and apptype second.
 */
package com.enterprise.protocol.request;

/**
 * Version check; ostype 0 is Android and apptype 1 the enterprise app.
 */
public class VersionInfoGetRequest {
	private int ostype;
	private int apptype;

	public VersionInfoGetRequest(int ostype, int apptype) {
		this.ostype = ostype;
		this.apptype = apptype;
	}
}
