/*
 * Sends a follow request built from an attention type, userid, id and an integer type as a JSON
 * body and publishes the result on the event bus. The constructor serializes the request and sets
 * the URL. mapperJson sends it through Netroid with isUpdate as the force-update flag. It posts
 * the parsed AttentionResponse on success, and a FailedEvent carrying 16 on a null parse, a parse
 * exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.AttentionRequest;
import com.enterprise.protocol.response.AttentionResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class AttentionDao extends BaseDao{

	private  String TAG = "AttentionDao";
	private AttentionResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public AttentionDao(Context context,int attentiontype, String userid, String id, int type) {
		super(context);
		try {
			// If serialization throws, requestJson remains null and the send becomes a GET without
			// a body.
			requestJson = gson.toJson(new AttentionRequest(attentiontype, userid, id, type));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.ATTENTION;
		L.i(TAG, requestUrl);
	}
	public void mapperJson( boolean isUpdate){

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					// Parsing precedes the log call, so a reply that fails to parse is not logged.
					AttentionDao.this.response = gson.fromJson(response, new TypeToken<AttentionResponse>() {}.getType());
					L.d(TAG, response);
					// An empty reply parses to null in Gson and is treated as a failure.
					if(AttentionDao.this.response==null)
						AttentionDao.this.postEvent(new FailedEvent(16));
					else
						AttentionDao.this.postEvent(AttentionDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					AttentionDao.this.postEvent(new FailedEvent(16));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AttentionDao.this.postEvent(new FailedEvent(16));
			}
		}, isUpdate);
	}
}
