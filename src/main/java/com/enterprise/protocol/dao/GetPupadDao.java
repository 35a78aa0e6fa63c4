/*
 * Calls HttpUrl plus GET_PUPAD without request parameters. The constructor builds no request
 * object and only sets requestJson and requestUrl. mapperJson sends them through Netroid, and the
 * listener parses the reply into GetPupadResponse and posts it. Failures post FailedEvent(15).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetPupadResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetPupadDao extends BaseDao{
	
	private GetPupadResponse response;
	
	private String TAG = "GetPupadDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetPupadDao(Context context) {
		super(context);
			
			// No gson serialization happens here, so this constructor needs no try/catch and
			// requestJson is never null.
			requestJson = "";
			requestUrl =WebServiceUrl.HttpUrl+WebServiceUrl.GET_PUPAD;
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
						response = gson.fromJson(responseString, new TypeToken<GetPupadResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(15));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(15));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(15));
				}
				
			},test);
	}
}
