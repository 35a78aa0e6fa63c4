/*
 * Sends an arbitrary key/value map to the helper endpoint "getmorecompany" and publishes the
 * parsed MorecompanyResponse. The constructor clears response, wraps the map in
 * MorecompanyRequest, serializes it to requestJson and logs the URL. mapperJson first builds the
 * Listener in a local variable, then hands the URL, body, listener and test flag to Netroid. The
 * listener posts the parsed response, and posts FailedEvent(26) on exceptions or network errors.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.MorecompanyRequest;
import com.enterprise.protocol.response.MorecompanyResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class GetMorecompanyDao extends BaseDao{
	
	private MorecompanyResponse response;
	
	private String TAG = "GetMorecompanyDao";
	
    private String requestJson;
    private String requestUrl;
	
	public GetMorecompanyDao(Context context,HashMap<String, Object> map){
		super(context);
			response=null;
			// A failure while wrapping or serializing the map is only printed. requestJson is then
			// left null, while requestUrl is still assigned below.
			try {
				MorecompanyRequest msg = new MorecompanyRequest(map);
				requestJson = gson.toJson(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl = WebServiceUrl.helperURL+"getmorecompany";
			L.i(TAG, requestUrl);

	    }

	@Override
	public void mapperJson(boolean test) {
		Listener<String> callback=new Listener<String>() {

					@Override
					public void onSuccess(String responseString) {
						try {
						    L.d(TAG, responseString);
							response = gson.fromJson(
									responseString,
									new TypeToken<MorecompanyResponse>() {
									}.getType());

							if (response == null) {
								postEvent(new FailedEvent(26));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(26));
						}

					}
					@Override
					public void onError(final NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(26));
					}
                };

            Netroid.sendJsonStringRequest(requestUrl,requestJson, callback,test);
	}
}
