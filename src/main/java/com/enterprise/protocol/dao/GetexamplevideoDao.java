/*
 * Requests the example video from the server and turns the reply into a GetexamplevideoResponse
 * using the gson inherited from BaseDao. The constructor fixes the URL from WebServiceUrl.HttpUrl
 * plus GETEXAMPLEVIDEO. The request body is the empty string. A caller then runs mapperJson, whose
 * Netroid listener passes either the parsed response or a FailedEvent(101) to postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetexamplevideoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 获取示例视频
 * */
public class GetexamplevideoDao extends BaseDao{
	private GetexamplevideoResponse response;
	private String TAG = GetexamplevideoDao.class.getSimpleName();
	private String requestJson = "";
    private String requestUrl = null;
	
	public GetexamplevideoDao(Context mContext) {
		super(mContext);
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETEXAMPLEVIDEO;
		L.i(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean cacheResponse) {
		Netroid.sendJsonStringRequest(requestUrl,requestJson,new Listener<String>(){
			
			@Override
			public void onSuccess(String result) {
				try {
					// Parsing comes before logging, so a reply that makes gson throw goes straight
					// to the catch block and is never logged.
					response = gson.fromJson(result, new TypeToken<GetexamplevideoResponse>() {
					}.getType());
					
					L.d(TAG, result);
					
					// gson returns null rather than throwing for an empty reply, and that case
					// lands here.
					if (response == null) {
						FailedEvent failedEvent = new FailedEvent(101);
						postEvent(failedEvent);
					}
					
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					FailedEvent failedEvent = new FailedEvent(101);
					postEvent(failedEvent);
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				FailedEvent failedEvent = new FailedEvent(101);
				postEvent(failedEvent);
			}
		}, cacheResponse);
	}

}
