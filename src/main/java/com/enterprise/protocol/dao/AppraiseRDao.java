/*
 * Sends a rated appraisal built from userid, aid, mid, content and a star count as a JSON body and
 * publishes the outcome on the event bus. The constructor serializes the request and sets the URL.
 * mapperJson sends it through Netroid, with isUpdate as the force-update flag. It posts the parsed
 * AppraiseRResponse on success, and a FailedEvent carrying 42 on a null parse, a parse exception
 * or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.AppraiseRRequest;
import com.enterprise.protocol.response.AppraiseRResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class AppraiseRDao extends BaseDao{

	private  String TAG = "AppraiseRDao";
	private AppraiseRResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	public AppraiseRDao(Context context, String userid, String aid, String mid, String content,int starnum) {
		super(context);
		try {
			// If this throws, requestJson stays null and the request is sent as a GET without a
			// body.
			requestJson = gson.toJson(new AppraiseRRequest(userid, aid, mid, content,starnum));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.APPRAISE_REQUEST;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson( boolean isUpdate){

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					// Parsing happens before logging, so a reply that throws here is not logged.
					AppraiseRDao.this.response = gson.fromJson(response, new TypeToken<AppraiseRResponse>() {}.getType());
					L.d(TAG, response);
					// Gson returns null for an empty reply, which is handled as a failure.
					if(AppraiseRDao.this.response==null)
						AppraiseRDao.this.postEvent(new FailedEvent(42));
					else
						AppraiseRDao.this.postEvent(AppraiseRDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					
					AppraiseRDao.this.postEvent(new FailedEvent(42));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AppraiseRDao.this.postEvent(new FailedEvent(42));
				
			}
		}, isUpdate);
	}
}
