/*
 * Sends a filtered list query to the helper endpoint "getmainlist". The constructor serializes all
 * filter arguments (type, rtype, jobfaridtype, num, marktime, city, keyword, status) into
 * requestJson, remembers type, and logs the URL and body. mapperJson sends the body via Netroid.
 * The callback parses a GetMainlistResponse and stamps it with the remembered type before posting.
 * Each failure path posts FailedEvent(77, type), so listeners can tell which list type a result or
 * failure belongs to.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetMainlistRequest;
import com.enterprise.protocol.response.GetMainlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetMainlistDao extends BaseDao{
	
	private GetMainlistResponse response;
	
	private static String TAG = "GetMainlistDao";

    private String requestJson = null;
    String requestUrl = null;
    /**
     * Kept from the constructor argument because the asynchronous callback has no other access to
     * the requested type.
     */
    int type = 0;
	
	public GetMainlistDao(Context context, String userid,
			int type,
			int rtype,
			int jobfaridtype,
			int num,
			String marktime,
			String city,
			String keyword,
			int status) {
		super(context);
			
			try {
				GetMainlistRequest request = new GetMainlistRequest(userid, type, rtype, jobfaridtype, num, marktime, city,keyword,status);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.helperURL+"getmainlist";
			this.type = type;
			L.d(TAG, requestUrl);
			L.d(TAG, requestJson);
	}

	@Override
	public void mapperJson(boolean test) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, 
				new Listener<String>() {

				@Override
				public void onSuccess(String responseString) {
					try {
						L.d(TAG, responseString);
						response = gson.fromJson(responseString, new TypeToken<GetMainlistResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(77, type));
						}
						// The type is set before postEvent so subscribers receive the response
						// already tagged with the list type that was requested.
						response.setType(type);
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(77, type));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(77, type));
				}
				
			},test);
	}
}
