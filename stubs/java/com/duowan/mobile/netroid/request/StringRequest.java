package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.nio.charset.Charset;

/**
 * Stand-in for Netroid's StringRequest: the answer as text in its charset.
 */
public class StringRequest extends Request<String> {

	public StringRequest(int method, String url, Listener<String> listener) {
		super(method, url, listener);
	}

	public StringRequest(String url, Listener<String> listener) {
		super(url, listener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Unknown charsets throw here; Netroid's StringRequest falls back to the default charset.
		return Response.success(new String(response.data, Charset.forName(response.charset)), response);
	}
}
