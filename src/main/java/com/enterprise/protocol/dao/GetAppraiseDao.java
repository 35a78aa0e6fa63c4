/*
 * Sends an appraisal query for euserid and eaid to GET_APPRAISE and turns the reply into an event.
 * The constructor serializes GetAppraiseRequest and fixes the URL once, and each mapperJson call
 * resends that same body through Netroid. The reply is logged, parsed into a GetAppraiseResponse
 * and posted. Parse exceptions and network errors are both handled inside the callback.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetAppraiseRequest;
import com.enterprise.protocol.response.GetAppraiseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * Appraisal request sent to HttpUrl; failures post FailedEvent(41).
 */
public class GetAppraiseDao extends BaseDao {

	private String TAG = "GetAppraiseDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetAppraiseResponse response;

	public GetAppraiseDao(Context context, String euserid, String eaid) {
		super(context);
		try {
			// A serialization failure is only printed. requestJson then stays null, and that null
			// is still what mapperJson sends.
			requestJson = gson.toJson(new GetAppraiseRequest(euserid, eaid));
		} catch (Exception e) {
			e.printStackTrace();
		}
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_APPRAISE;
        L.i(TAG, requestUrl);
    }

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetAppraiseResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(41));
                    }
                    postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(41));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The Listener's default handling runs first, and then the failure is reported as
				// an event.
				super.onError(error);
				postEvent(new FailedEvent(41));
			}
		}, isUpdate);
	}
}
