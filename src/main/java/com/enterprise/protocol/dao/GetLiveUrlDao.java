/*
 * Asks the server at WebServiceUrl.HttpUrl plus GETLIVEURL for the entry matching an id. The
 * constructor serializes GetLiveUrlRequest(id) into requestJson. mapperJson sends that JSON via
 * Netroid, passing the test flag on unchanged. The callback parses the reply into
 * GetLiveUrlResponse and posts it. Code 59 is posted for a null parse result, for an exception
 * thrown while logging or parsing, and for a Netroid error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetLiveUrlRequest;
import com.enterprise.protocol.response.GetLiveUrlResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetLiveUrlDao extends BaseDao{
	
	private GetLiveUrlResponse response;
	
	/**
	 * Used as the log tag when onSuccess logs the raw reply string.
	 */
	private String TAG = "GetLiveListDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetLiveUrlDao(Context context,String id) {
		super(context);
			
			try {
				GetLiveUrlRequest request = new GetLiveUrlRequest(id);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GETLIVEURL;
	    }

	@Override
	public void mapperJson(boolean test) {
		Netroid.sendJsonStringRequest(requestUrl, 
							requestJson, 
			new Listener<String>() {

				@Override
				public void onSuccess(String responseString) {
					try {
						L.d(TAG, responseString);
						response = gson.fromJson(responseString, new TypeToken<GetLiveUrlResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(59));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(59));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(59));
				}
				
			},test);
	}

}
