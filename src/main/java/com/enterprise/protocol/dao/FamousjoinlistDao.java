/*
 * Sends a join-list query built from userid, famousid, jobinfoid, marktime and num to
 * GET_FAMOUS_JOINLIST under HttpUrl. The constructor serializes the request and fixes the URL
 * once. mapperJson sends it through Netroid, and the callback posts either the parsed
 * FamousjoinlistResponse or FailedEvent(65).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.FamousjoinlistRequest;
import com.enterprise.protocol.response.FamousjoinlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class FamousjoinlistDao extends BaseDao {

	private String TAG = "GetJobListDao";
	private String requestJson = null;
	String requestUrl = null;
	private FamousjoinlistResponse response;

	public FamousjoinlistDao(Context context, String userid, String famousid, String jobinfoid, String marktime, int num) {
		super(context);
		try {
			// marktime is passed before num, which is the reverse of this constructor's own
			// parameter order.
			requestJson = gson.toJson(new FamousjoinlistRequest(userid, famousid, jobinfoid,marktime,num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_FAMOUS_JOINLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// The raw reply is logged before parsing, so it appears in the log even when
					// Gson then throws.
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<FamousjoinlistResponse>() {
					}.getType());
					if (response==null) {
						postEvent(new FailedEvent(65));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(65));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(65));
			}
		}, isUpdate);
	}

}
