/*
 * Sends userid, city, num and marktime to the helper endpoint "getRcircles". The constructor
 * serializes GetRecircleRequest into requestJson and logs the URL, and mapperJson sends that body
 * through Netroid with the test flag. The listener parses GetRecircleResponse and posts it. It
 * posts FailedEvent(91) on exceptions or network errors.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetRecircleRequest;
import com.enterprise.protocol.response.GetRecircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetRecircleDao extends BaseDao{
	
	private GetRecircleResponse response;
	
	private String TAG = "GetRecircleDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetRecircleDao(Context context,String userid,String city,int num,
						  String marktime){
		super(context);
			
			try {
				GetRecircleRequest request = new GetRecircleRequest(userid,city,num,marktime);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.helperURL + "getRcircles";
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
						// Parsing comes before the log call, so when gson throws on a malformed
						// reply, the raw string is never logged before the catch posts
						// FailedEvent(91).
						response = gson.fromJson(responseString, new TypeToken<GetRecircleResponse>(){}.getType());
                       L.d(TAG, responseString);
						if(response == null){
							postEvent(new FailedEvent(91));
						}
						
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(91));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(91));
				}
				
			},test);
	}

}
