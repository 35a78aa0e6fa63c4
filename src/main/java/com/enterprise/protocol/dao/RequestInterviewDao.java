/*
 * Sends an interview request built from a parameter map to the helper service and reports the
 * reply as an event. The map is handed to InterviewRequest, whose JSON becomes the body.
 * mapperJson sends it asynchronously and posts the parsed InterviewResponse, or FailedEvent(124)
 * on a parse or transport error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.InterviewRequest;
import com.enterprise.protocol.response.InterviewResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class RequestInterviewDao extends BaseDao {
	private String TAG = "RequestJobfairDao";

	private InterviewResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RequestInterviewDao(Context context, HashMap<String, Object> parms) {
		super(context);
		try {
			// Any exception from InterviewRequest or Gson is printed and leaves requestJson null.
			requestJson = gson.toJson(new InterviewRequest(parms));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is helperURL plus a literal path rather than a named WebServiceUrl constant, so
		// the literal must match the server route.
		requestUrl = WebServiceUrl.helperURL + "requestinterview";
		L.i(TAG, "requestUrl = " + requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							// A malformed body throws here and is reported through the catch as
							// FailedEvent(124).
							response = gson.fromJson(result,
									new TypeToken<InterviewResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(124));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(124));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors post the same code 124 as parse errors.
						super.onError(error);
						postEvent(new FailedEvent(124));
					}

				}, isUpdate);

	}
}
