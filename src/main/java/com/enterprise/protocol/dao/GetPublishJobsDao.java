/*
 * Sends a userid to HttpUrl plus GET_PUBLISH_JOBS. The constructor serializes
 * GetPublishJobsRequest(userid) into requestJson and logs the URL, and mapperJson then sends the
 * body through Netroid. On success the reply is logged, parsed into GetPublishJobsResponse and
 * posted. Exceptions and Netroid errors post FailedEvent(30).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetPublishJobsRequest;
import com.enterprise.protocol.response.GetPublishJobsResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetPublishJobsDao extends BaseDao{
	
	private GetPublishJobsResponse response;
	
	private String TAG = "GetPublishJobsDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetPublishJobsDao(Context context,String userid) {
		super(context);
			
			try {
				GetPublishJobsRequest request = new GetPublishJobsRequest(userid);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_PUBLISH_JOBS;
			L.i(TAG, requestUrl);
	    }

	@Override
	public void mapperJson(boolean test) {
		Netroid.sendJsonStringRequest(requestUrl, 
							requestJson, 
			new Listener<String>() {

				// Runs when Netroid delivers a reply string. All of the work, logging included,
				// sits inside the try, so a malformed body ends in FailedEvent(30) instead of an
				// exception escaping the callback.
				@Override
				public void onSuccess(String responseString) {
					try {
						L.d(TAG, responseString);
						response = gson.fromJson(responseString, new TypeToken<GetPublishJobsResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(30));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(30));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(30));
				}
				
			},test);
	}
}
