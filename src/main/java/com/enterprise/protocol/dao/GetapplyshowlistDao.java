/*
 * Wraps a parameter map built by the caller in GetapplyshowlistRequest and sends it as JSON to the
 * apply-show-list endpoint. The result goes to postEvent as a GetShowListResponse or as
 * FailedEvent code 74. This class logs neither the URL nor the reply.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetapplyshowlistRequest;
import com.enterprise.protocol.response.GetShowListResponse;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class GetapplyshowlistDao extends BaseDao {

	private String requestJson = null;

	private String requestUrl = null;

	private GetShowListResponse response;

	public GetapplyshowlistDao(Context mContext,
			HashMap<String, Object> hashMap) {
		super(mContext);
		try {
			// The map's contents decide the request body. If serialization throws, the exception
			// is printed and requestJson stays null.
			requestJson = gson.toJson(new GetapplyshowlistRequest(hashMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_APPPLYSHOWLIST;
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parse exceptions fall through to the catch, which reports code 74.
							response = gson.fromJson(arg0,
									new TypeToken<GetShowListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(74));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(74));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// A transport error reports the same code 74 after the base handling.
						super.onError(error);
						postEvent(new FailedEvent(74));
					}
				}, isUpDate);
	}
}
