/*
 * Sends a request built from userid, id, num and marktime to the helper endpoint "getliveroominfo"
 * and publishes the parsed GetLiveRoomInfoResponse. The constructor serializes a
 * GetLiveRoomInfoRequest into requestJson and fixes requestUrl, so mapperJson must be called
 * afterwards to send that body through Netroid. The anonymous Listener parses the reply, keeps it
 * in the response field and passes it to postEvent. A null parse result, a thrown exception or a
 * network error posts FailedEvent(118).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetLiveRoomInfoRequest;
import com.enterprise.protocol.response.GetLiveRoomInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetLiveRoomInfoDao extends BaseDao{
	
	private GetLiveRoomInfoResponse response;
	
	private String TAG = "GetLiveRoomInfoDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetLiveRoomInfoDao(Context context,String userid,String id,int num,String marktime) {
		super(context);
			
			// If building or serializing the request throws, the exception is only printed:
			// requestJson stays null and the URL below is still set.
			try {
				GetLiveRoomInfoRequest request = new GetLiveRoomInfoRequest(userid,id,num,marktime);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.helperURL +"getliveroominfo";
			L.i(TAG, requestUrl);
			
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
						response = gson.fromJson(responseString, new TypeToken<GetLiveRoomInfoResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(118));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(118));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(118));
				}
				
			},test);
	}

}
