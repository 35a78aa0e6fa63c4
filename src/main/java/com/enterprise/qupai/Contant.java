/*
 * Static, non-final fields, so any code in the process can read or replace the values at run time.
 */
package com.enterprise.qupai;

/**
 * Keys of the Qupai video service. No keys are shipped: they are empty, and the licence check
 * refuses them.
 */
public class Contant {

	public static String appkey = "";
	public static String appsecret = "";
	public static String space = "";

	/** Access token from a completed Qupai authentication; null until then. */
	public static String accessToken;
}
