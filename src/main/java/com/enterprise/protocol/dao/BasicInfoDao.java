/*
 * The constructor builds the request JSON and URL once. mapperJson sends them through Netroid and
 * turns the answer into events passed to postEvent, where subscribers pick them up. A parse error
 * or a network error ends in a failure event instead of a response.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BasicInfoRequest;
import com.enterprise.protocol.response.BasicInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Sends the user's basic data taken from a map and posts a BasicInfoResponse, or
 * FailedEvent(78) on failure.
 */
public class BasicInfoDao extends BaseDao {

	private String TAG = BasicInfoDao.class.getSimpleName();
	private BasicInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public BasicInfoDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// If building or serializing the request throws, requestJson stays null and is still
			// what mapperJson sends.
			requestJson = gson.toJson(new BasicInfoRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETBASICINFO;
		L.i(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean isUpdate) {
		// isUpdate is passed to Netroid unchanged.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							// Parses the answer text into a BasicInfoResponse; a JSON syntax error
							// lands in the catch below.
							response = gson.fromJson(result,
									new TypeToken<BasicInfoResponse>() {
									}.getType());
							if (null == response)
								postEvent(new FailedEvent(78));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(78));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The default handling runs first, then the failure event is posted for
						// screens.
						super.onError(error);
						postEvent(new FailedEvent(78));
					}
				}, isUpdate);
	}
}
