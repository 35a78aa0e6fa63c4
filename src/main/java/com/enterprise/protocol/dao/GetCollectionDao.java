/*
 * Requests collection data for userid with num and marktime from GET_COLLECTION under HttpUrl. The
 * constructor builds the body and URL once. mapperJson sends them through Netroid and posts a
 * GetCollectionResponse, or FailedEvent(29) on a parse exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetCollectionRequest;
import com.enterprise.protocol.response.GetCollectionResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetCollectionDao extends BaseDao {

	private String TAG = "GetCollectionDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetCollectionResponse response;

	public GetCollectionDao(Context context, String userid, int num, String marktime) {
		super(context);
		try {
			// If Gson throws, only the stack trace is printed, and mapperJson later sends the null
			// body.
			requestJson = gson.toJson(new GetCollectionRequest(userid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COLLECTION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// Logging comes first, so a reply that fails to parse is still recorded.
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetCollectionResponse>() {
					}.getType());
					if (response==null) {
						postEvent(new FailedEvent(29));
					}
					postEvent(response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(29));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(29));
			}
		}, isUpdate);
	}

}
