/*
 * Sends a phone number to HttpUrl plus GET_PEOPLE_LIST. The constructor builds and serializes
 * GetPeopleListRequest(phonenum), and mapperJson must follow to send it via Netroid, passing test
 * through. The listener logs the raw reply, parses GetPeopleListResponse into the response field
 * and posts it. A null result, a thrown exception or a Netroid error posts FailedEvent(7).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetPeopleListRequest;
import com.enterprise.protocol.response.GetPeopleListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetPeopleListDao extends BaseDao{
	
	private GetPeopleListResponse response;
	
	private String TAG = "GetPeopleListDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetPeopleListDao(Context context,String phonenum) {
		super(context);
			
			try {
				GetPeopleListRequest request = new GetPeopleListRequest(phonenum);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl =WebServiceUrl.HttpUrl+WebServiceUrl.GET_PEOPLE_LIST;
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
						response = gson.fromJson(responseString, new TypeToken<GetPeopleListResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(7));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(7));
					}
				}
				
				// onError first runs the Listener's own handling through super, then posts the
				// failure event so subscribers also hear about network errors.
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(7));
				}
				
			},test);
	}
}
