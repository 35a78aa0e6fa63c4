/*
 * Sends a user id, an id, a count and a marktime to the helper service's getcirclepeople endpoint
 * and reports the reply as an event. The constructor turns these into a CirclepeopleRequest body
 * and fixes the URL. mapperJson sends the body via Netroid, parsing the reply into
 * CirclepeopleResponse or posting FailedEvent 93 on a parse exception or network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CirclepeopleRequest;
import com.enterprise.protocol.response.CirclepeopleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 获取圈子成员
 */
public class CirclepeopleDao extends BaseDao {

	private String TAG = "CirclepeopleDao";
	private CirclepeopleResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public CirclepeopleDao(Context context, String userid, String id,
			int num, String marktime) {
		super(context);
		try {
			// A serialization failure leaves requestJson null, but the constructor still builds
			// the URL, so mapperJson can be called either way.
			requestJson = gson.toJson(new CirclepeopleRequest(userid, id,
					num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getcirclepeople";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson.fromJson(arg0,
									new TypeToken<CirclepeopleResponse>() {
									}.getType());
							// Logging follows parsing, so a reply that Gson cannot parse is not
							// logged here.
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(93));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(93));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(93));
					}

				}, isUpdate);
	}

}
