/*
 * Sends a userid to the helper endpoint "getmaininfo" and publishes the parsed
 * GetMaininfoResponse. The constructor wraps userid in the nested GetMainInfoRequest, serializes
 * it with the inherited gson into requestJson and sets requestUrl. mapperJson then posts that body
 * through Netroid. On success the reply is stored in response and passed to postEvent. A null
 * result, an exception or a network error posts FailedEvent(89).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetMaininfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetMaininfoDao extends BaseDao{
	
	private GetMaininfoResponse response;
	
	private static String TAG = "GetMaininfoDao";

    private String requestJson = null;
    String requestUrl = null;
	
	public GetMaininfoDao(Context context, String userid) {
		super(context);
			
			try {
				GetMainInfoRequest request = new GetMainInfoRequest(userid);
				requestJson = gson.toJson(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.helperURL+"getmaininfo";
	}

	@Override
	public void mapperJson(boolean test) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, 
				new Listener<String>() {

				@Override
				public void onSuccess(String responseString) {
					try {
						L.d(TAG, responseString);
						response = gson.fromJson(responseString, new TypeToken<GetMaininfoResponse>(){}.getType());

						if(response == null){
							postEvent(new FailedEvent(89));
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(89));
					}
				}
				
				@Override
				public void onError(final NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(89));
				}
				
			},test);
	}
	/**
	 * Request body holding only userid. As a non-static inner class, each instance needs an
	 * enclosing GetMaininfoDao, which the constructor supplies by creating it there.
	 */
	public class GetMainInfoRequest{
		private String userid;

		public GetMainInfoRequest(String userid) {
			super();
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		
		
	}
}
