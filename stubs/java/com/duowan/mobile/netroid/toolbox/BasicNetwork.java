package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;

/**
 * Stand-in for Netroid's BasicNetwork: sends a request through the stack, trying again after an
 * I/O failure (timeout, refused connection) as long as the retry policy allows; a status outside
 * 2xx is an error. An answer without a charset gets the default one.
 */
public class BasicNetwork implements Network {

	private final HttpStack mHttpStack;
	private final String mDefaultCharset;

	public BasicNetwork(HttpStack httpStack, String defaultCharset) {
		mHttpStack = httpStack;
		mDefaultCharset = defaultCharset;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws NetroidError {
		while (true) {
			NetworkResponse response;
			try {
				response = mHttpStack.performRequest(request);
			} catch (IOException e) {
				request.getRetryPolicy().retry(new NetroidError(e));
				continue;
			}
			if (response.statusCode / 100 != 2)
				throw new NetroidError("HTTP " + response.statusCode + " from " + request.getUrl());
			if (response.charset != null) return response;
			return new NetworkResponse(response.statusCode, response.data, mDefaultCharset);
		}
	}
}
