package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's Network: performs a request, retries included.
 */
public interface Network {

	/** Returns a 2xx response or throws why there is none. */
	NetworkResponse performRequest(Request<?> request) throws NetroidError;
}
