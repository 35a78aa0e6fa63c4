/*
 * Sends a user id, an id and two integer type values to the live service's status-check URL and
 * reports the reply as an event. The constructor builds the JSON body from CheckLiveStatusRequest
 * and the URL from two WebServiceUrl constants. mapperJson then sends them through Netroid and
 * posts either the parsed CheckLiveStatusResponse or FailedEvent 123.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CheckLiveStatusRequest;
import com.enterprise.protocol.response.CheckLiveStatusResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class CheckLiveStatusDao extends BaseDao {
	private String rjson = null;
	private String url = null;
	private String TAG = "CheckLiveStatusDao";
	private CheckLiveStatusResponse response;

	public CheckLiveStatusDao(Context context,String userid,String id,int type,int qtype) {
		super(context);
		try {
			// If serialization throws, rjson stays null and only a stack trace is printed.
			rjson = gson.toJson(new CheckLiveStatusRequest(userid,id,type,qtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = WebServiceUrl.liveURL + WebServiceUrl.CHECKLIVESTATUS;
        L.i(TAG, url);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(url, rjson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson.fromJson(arg0,
									new TypeToken<CheckLiveStatusResponse>() {
									}.getType());
                            L.d(TAG,arg0);
							if (response == null) {
								postEvent(new FailedEvent(123));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(123));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Network failures reported by Netroid reach the caller as FailedEvent
						// 123, the same code a parse failure gets.
						super.onError(error);
						postEvent(new FailedEvent(123));
					}

				}, isUpdate);
	}

}
