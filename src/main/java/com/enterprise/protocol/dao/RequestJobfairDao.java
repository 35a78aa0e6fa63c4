/*
 * Sends a user id, an id and an int type to the requestJobfair path of the helper service and
 * reports the reply as an event. On success it posts the parsed RequestJobfairResponse; when
 * parsing or the transport fails it posts FailedEvent(68). Build the object first, then call
 * mapperJson.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.RequestJobfairRequest;
import com.enterprise.protocol.response.RequestJobfairResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RequestJobfairDao extends BaseDao {

	private String TAG = "RequestJobfairDao";

	private RequestJobfairResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RequestJobfairDao(Context context, String userid, String id,
			int type) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new RequestJobfairRequest(userid,
					id, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is a literal appended to helperURL, not a WebServiceUrl constant.
		requestUrl = WebServiceUrl.helperURL + "requestJobfair";
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The body is parsed before it is logged, so a malformed reply goes
							// straight to the catch without being logged here.
							response = gson.fromJson(result,
									new TypeToken<RequestJobfairResponse>() {
									}.getType());
							L.d(TAG, result);
							if (response == null) {
								postEvent(new FailedEvent(68));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(68));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors post the same code 68 as parse errors.
						super.onError(error);
						postEvent(new FailedEvent(68));
					}

				}, isUpdate);
	}

}
