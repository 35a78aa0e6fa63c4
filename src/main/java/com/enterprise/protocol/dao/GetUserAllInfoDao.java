/*
 * Requests all profile data for one id. The constructor serializes the id into a JSON body and
 * sets the URL. mapperJson sends the body through Netroid, parses the reply into
 * GetUserAllInfoResponse, and passes either that object or FailedEvent code 45 to postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetUserAllInfoRequest;
import com.enterprise.protocol.response.GetUserAllInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetUserAllInfoDao extends BaseDao {

	private String TAG = "GetUserAllInfoDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetUserAllInfoResponse response;
	
	
	public GetUserAllInfoDao(Context mContext, String id) {
		super(mContext);
		// A serialization exception is printed and swallowed, which leaves requestJson null.
		try {
			requestJson = gson.toJson(new GetUserAllInfoRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_USER_ALL_INFO;
	}

	/**
	 * isUpDate is passed to Netroid unchanged. The result arrives later on the listener, not as a
	 * return value.
	 */
	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parsing runs before logging, so a malformed body throws before the
							// raw text is logged and ends in the catch with code 45.
							response = gson.fromJson(arg0,
									new TypeToken<GetUserAllInfoResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(45));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(45));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Network errors and parse errors share code 45.
						super.onError(error);
						postEvent(new FailedEvent(45));
					}
				}, isUpDate);
	}
}
