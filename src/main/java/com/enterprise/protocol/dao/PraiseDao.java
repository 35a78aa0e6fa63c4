/*
 * Sends a user id and an id to the PRAISE endpoint and reports the reply as an event. On success
 * it posts the parsed PraiseResponse; a parse or transport failure posts FailedEvent(21). The
 * constructor prepares the JSON body and URL, and mapperJson sends them asynchronously.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.PraiseRequest;
import com.enterprise.protocol.response.PraiseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class PraiseDao extends BaseDao {

	private String TAG = "PraiseDao";

	private PraiseResponse response;
	private String requestJson = null;
	String requestUrl = null;

	
	public PraiseDao(Context context, String userid, String id) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new PraiseRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PRAISE;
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
							new TypeToken<PraiseResponse>() {
							}.getType());
					if (response == null) {
						postEvent(new FailedEvent(21));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(21));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// Transport errors post the same code 21 as parse errors.
				super.onError(error);
				postEvent(new FailedEvent(21));
			}

		}, isUpdate);
	}
	
}
