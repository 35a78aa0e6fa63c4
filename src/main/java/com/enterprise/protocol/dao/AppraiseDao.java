/*
 * Sends an appraisal made of id, userid and content as a JSON body and publishes the result on the
 * event bus. The constructor serializes the request and sets the URL. mapperJson posts through
 * Netroid with isUpdate as the force-update flag. It then publishes the parsed AppraiseResponse,
 * or a FailedEvent carrying 19 when parsing yields null, parsing throws, or the network fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.AppraiseRequest;
import com.enterprise.protocol.response.AppraiseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class AppraiseDao extends BaseDao{

	private  String TAG = "AppraiseDao";
	private AppraiseResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public AppraiseDao(Context context, String id, String userid, String content) {
		super(context);
		try {
			// A serialization failure leaves requestJson null, which makes the send a GET with no
			// body.
			requestJson = gson.toJson(new AppraiseRequest(id, userid, content));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.APPRAISE;
		L.i(TAG, requestUrl);
	}
	public void mapperJson( boolean isUpdate){

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					// Parsing runs before the log line, so a reply that fails to parse is never
					// logged.
					AppraiseDao.this.response = gson.fromJson(response, new TypeToken<AppraiseResponse>() {}.getType());
					L.d(TAG, response);
					// An empty reply parses to null in Gson and is treated as a failure.
					if(AppraiseDao.this.response==null)
						AppraiseDao.this.postEvent(new FailedEvent(19));
					else
						AppraiseDao.this.postEvent(AppraiseDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					AppraiseDao.this.postEvent(new FailedEvent(19));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AppraiseDao.this.postEvent(new FailedEvent(19));
			}
		}, isUpdate);
	}
}
