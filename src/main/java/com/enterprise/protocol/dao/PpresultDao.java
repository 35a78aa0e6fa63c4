/*
 * Sends a user id and an id to the PPRESULT endpoint and turns the reply into an event. On success
 * it posts the parsed PpresultResponse; when parsing or the transport fails it posts
 * FailedEvent(22). Construct the object first to build requestJson and requestUrl, then call
 * mapperJson.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.PpresultRequest;
import com.enterprise.protocol.response.PpresultResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class PpresultDao extends BaseDao {
	
	
	private String TAG = "PpresultDao";

	private PpresultResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public PpresultDao(Context context, String userid, String id) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new PpresultRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PPRESULT;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// The raw reply is logged before parsing, so it is visible even when Gson
					// rejects it.
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<PpresultResponse>() {
							}.getType());
					if (response == null) {
						postEvent(new FailedEvent(22));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(22));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// Transport errors post the same code 22 as parse errors.
				super.onError(error);
				postEvent(new FailedEvent(22));
			}

		}, isUpdate);
	}
}
