/*
 * Requests one page of the WClass list for a userid. num and marktime go into the JSON body built
 * by the constructor. mapperJson sends the body through Netroid and gives postEvent either the
 * parsed GetWClassListResponse or FailedEvent code 49.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetWClassListRequest;
import com.enterprise.protocol.response.GetWClassListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetWClassListDao extends BaseDao {

	private String TAG = "GetWClassListDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetWClassListResponse response;

	public GetWClassListDao(Context mContext, String userid, int num,
			String marktime) {
		super(mContext);
		try {
			// A serialization exception is printed, requestJson stays null, and URL setup
			// continues.
			requestJson = gson.toJson(new GetWClassListRequest(userid, num,
					marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_WCLASS_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The TypeToken subclass tells Gson the target type. An exception
							// thrown while parsing or logging is caught below and reported as code
							// 49.
							response = gson
									.fromJson(
											arg0,
											new TypeToken<GetWClassListResponse>() {
											}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(49));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(49));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// After the base listener's handling, network errors also map to code 49.
						super.onError(error);
						postEvent(new FailedEvent(49));
					}
				}, isUpDate);
	}
}
