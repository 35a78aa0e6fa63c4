/*
 * Sends a phone number and an id to the helper endpoint "getnocirclespeople". The constructor
 * serializes NocirclespeopleRequest(phonenum, id) into requestJson. mapperJson sends it through
 * Netroid, and the callback parses the reply as GetPeopleListResponse before posting it;
 * GetPeopleListDao uses the same response type. Every failure path posts FailedEvent(100).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.NocirclespeopleRequest;
import com.enterprise.protocol.response.GetPeopleListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetNoinvitePeopleDao extends BaseDao{
	
	private GetPeopleListResponse response;
	
	private String TAG = "GetNoinvitePeopleDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetNoinvitePeopleDao(Context context,String phonenum,String id) {
		super(context);
			
			try {
				NocirclespeopleRequest request = new NocirclespeopleRequest(phonenum,id);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl =WebServiceUrl.helperURL+"getnocirclespeople";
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
						// The anonymous TypeToken subclass gives Gson the full response type at
						// runtime. The parsed object is kept in the response field as well as
						// posted.
						response = gson.fromJson(responseString, new TypeToken<GetPeopleListResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(100));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(100));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(100));
				}
				
			},test);
	}
}
