/*
 * Loads a job list for a user. The constructor encodes userid, type, num and marktime into JSON
 * for the job-list endpoint, and mapperJson sends it through Netroid. A parsed GetJobListResponse
 * is published via postEvent, and a thrown exception during parsing or a network error publishes
 * FailedEvent(10).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetJobListRequest;
import com.enterprise.protocol.response.GetJobListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobListDao extends BaseDao{
	private String TAG = "GetJobListDao";
	private GetJobListResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetJobListDao(Context context, String userid, int type, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetJobListRequest(userid, type, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// URL and body are both fixed at construction and have no setters, so querying with a
		// different marktime or type needs a new instance.
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_JOB_LIST;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<GetJobListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(10));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(10));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(10));
					}
				}, isUpdate);
	}
}
