package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.IOException;

/**
 * Stand-in for Netroid's HttpStack: makes one HTTP attempt of a request.
 */
public interface HttpStack {

	/** Any status is returned; the charset is null when the answer names none. */
	NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError;
}
