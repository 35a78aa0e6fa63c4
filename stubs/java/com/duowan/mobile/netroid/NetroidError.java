package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's NetroidError: why a request failed.
 */
public class NetroidError extends Exception {

	public NetroidError(String message) {
		super(message);
	}

	public NetroidError(Throwable cause) {
		super(cause);
	}
}
