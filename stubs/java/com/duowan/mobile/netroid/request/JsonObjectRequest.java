package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Netroid's JsonObjectRequest: sends a JSONObject (if any) as the body and parses the
 * answer as a JSONObject.
 */
public class JsonObjectRequest extends Request<JSONObject> {

	private final JSONObject mJsonRequest;

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(method, url, listener);
		mJsonRequest = jsonRequest;
	}

	/** POST when jsonRequest is given, else GET. */
	public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		return mJsonRequest == null ? null : mJsonRequest.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Netroid returns a ParseError for bad JSON or an unknown charset; here bad JSON gives a
		// plain NetroidError and an unknown charset throws.
		try {
			return Response.success(new JSONObject(new String(response.data, Charset.forName(response.charset))), response);
		} catch (JSONException e) {
			return Response.error(new NetroidError(e));
		}
	}
}
