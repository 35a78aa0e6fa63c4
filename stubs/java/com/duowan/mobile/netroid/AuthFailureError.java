package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's AuthFailureError: a request could not build its body or headers.
 */
public class AuthFailureError extends NetroidError {

	public AuthFailureError(String message) {
		super(message);
	}
}
