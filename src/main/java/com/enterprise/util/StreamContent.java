/*
 * Bundles an InputStream, a length and an HttpGet as public fields.
 */
package com.enterprise.util;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;

public class StreamContent 
{
	public InputStream is;
	public long length;
	public HttpGet httpget;
}
