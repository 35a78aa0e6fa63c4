/*
 * Sends a phone number to HttpUrl plus GET_MSG_CODE. The constructor serializes
 * GetMsgCodeRequest(phonenum) into requestJson. mapperJson sends the JSON through Netroid with the
 * caller's test flag, and the listener parses the reply into GetMsgCodeResponse and posts it with
 * postEvent. A null parse result, any exception in logging or parsing, and any Netroid error each
 * post FailedEvent(5).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetMsgCodeRequest;
import com.enterprise.protocol.response.GetMsgCodeResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetMsgCodeDao extends BaseDao{
	
	private GetMsgCodeResponse response;
	
	private String TAG = "GetMsgCodeDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetMsgCodeDao(Context context,String phonenum) {
		super(context);
			
			// Serialization errors are printed and swallowed, so construction always completes
			// even though requestJson may then be null.
			try {
				GetMsgCodeRequest request = new GetMsgCodeRequest(phonenum);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl =WebServiceUrl.HttpUrl+WebServiceUrl.GET_MSG_CODE;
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
						response = gson.fromJson(responseString, new TypeToken<GetMsgCodeResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(5));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(5));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(5));
				}
				
			},test);
	}
}
