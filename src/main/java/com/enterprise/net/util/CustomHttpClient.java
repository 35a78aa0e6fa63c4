/*
 * Gives the upload code a fixed name for a JSON POST and hands every call straight to HttpUtils.
 * It blocks until the answer arrives.
 */
package com.enterprise.net.util;

import android.content.Context;

import java.io.IOException;

/**
 * Blocking JSON POST used by the upload DAOs; run it off the main thread.
 */
public class CustomHttpClient {

	private CustomHttpClient() {}

	/** POSTs json to url and returns the answer text; see HttpUtils.postByHttpClient. */
	public static String PostFromWebByHttpClient(Context context, String url, String json) throws IOException {
		// Any IOException from HttpUtils, including the one thrown for a status outside 2xx,
		// reaches the caller unchanged.
		return HttpUtils.postByHttpClient(context, url, json);
	}
}
