/*
 * Requests a list from the getlivelist endpoint under helperURL for userid and id, with num and
 * marktime. The constructor serializes a GetLiveListRequest and logs the URL, and mapperJson sends
 * it through Netroid, parses the reply as GetLiveListResponse and posts it. A thrown exception
 * while parsing, or a network error, posts FailedEvent(58).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetLiveListRequest;
import com.enterprise.protocol.response.GetLiveListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetLiveListDao extends BaseDao {

	private String TAG = "GetLiveListDao";
	private GetLiveListResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetLiveListDao(Context context, String userid, String id, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveListRequest(userid, id, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getlivelist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Each call sends a new request with the same body, because requestJson is never rebuilt
		// after the constructor, and the response field is overwritten by the latest reply.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<GetLiveListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(58));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(58));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(58));
					}
				}, isUpdate);
	}

}
