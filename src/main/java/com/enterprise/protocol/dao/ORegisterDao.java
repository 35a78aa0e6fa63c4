/*
 * Posts a name, an id, a phone number and a code to the OREGISTER endpoint and reports the reply
 * as an event. The constructor serializes an ORegisterRequest and builds the URL. mapperJson sends
 * it asynchronously and posts either the parsed ORegisterResponse or FailedEvent(75).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ORegisterRequest;
import com.enterprise.protocol.response.ORegisterResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ORegisterDao extends BaseDao {
	private String TAG = "ORegisterDao";

	private ORegisterResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public ORegisterDao(Context context, String name, String id,
			String phonenum, String code) {
		super(context);
		// If serialization throws, the trace is printed and requestJson remains null.
		try {
			requestJson = gson.toJson(new ORegisterRequest(name, id,
					phonenum, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OREGISTER;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The raw body is logged before parsing, so it appears in the log even
							// when Gson fails on it.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<ORegisterResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(75));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(75));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors post the same code 75 as parse errors.
						super.onError(error);
						postEvent(new FailedEvent(75));
					}

				}, isUpdate);
	}

}
