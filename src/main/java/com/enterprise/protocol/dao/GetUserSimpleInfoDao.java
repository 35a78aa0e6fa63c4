/*
 * Fetches a short profile for one userid. The constructor serializes the request and builds the
 * URL. mapperJson posts the request through Netroid, keeps the parsed GetUserSimpleInfoResponse in
 * a field, and passes it, or FailedEvent code 76, to postEvent. Callers can also read the field
 * through getResponse.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetUserSimpleInfoRequest;
import com.enterprise.protocol.response.GetUserSimpleInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetUserSimpleInfoDao extends BaseDao {

	private String TAG = "GetUserSimpleInfoDao";
	private String requestJson = null;
	private String requestUrl = null;
	private GetUserSimpleInfoResponse response;

	public GetUserSimpleInfoDao(Context mContext, String userid) {
		super(mContext);
		try {
			requestJson = gson.toJson(new GetUserSimpleInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETUSERSIMPLEINFO;
		L.i(TAG, requestUrl);
	}
	
	/**
	 * Returns null until a reply has been parsed. Each later successful parse replaces the stored
	 * value.
	 */
	public GetUserSimpleInfoResponse getResponse(){
		return response;
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The field is assigned before the null check, so it holds exactly
							// what Gson returned, including null.
							response = gson.fromJson(arg0,
									new TypeToken<GetUserSimpleInfoResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(76));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(76));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport failures report code 76, the same as parse failures.
						super.onError(error);
						postEvent(new FailedEvent(76));
					}
				}, isUpDate);
	}
}
