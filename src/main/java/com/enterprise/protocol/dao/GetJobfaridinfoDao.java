/*
 * Fetches one record from the getjobfaridinfo endpoint under helperURL. The constructor serializes
 * userid and actid into a JobfairinfoRequest and logs the URL, and mapperJson sends the body
 * through Netroid, parses the reply as GetJobfaridInfoResponse and posts it as an event. Parse
 * exceptions and network errors post FailedEvent(116).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobfairinfoRequest;
import com.enterprise.protocol.response.GetJobfaridInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobfaridinfoDao extends BaseDao {

	private String TAG = "GetJobfaridinfoDao";
	private GetJobfaridInfoResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetJobfaridinfoDao(Context context, String userid, String actid) {
		super(context);
		try {
			requestJson = gson.toJson(new JobfairinfoRequest(userid, actid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getjobfaridinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// Logging comes before parsing, so the raw reply is kept in the log
							// even when gson throws and the failure event is posted.
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<GetJobfaridInfoResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(116));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(116));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(116));
					}
				}, isUpdate);
	}
	

}
