/*
 * Sends an add-question request built from a key/value map as a JSON body and reports the outcome
 * on the event bus. The constructor serializes the request and fixes the URL from the helper base.
 * mapperJson sends it through Netroid, passing isUpdate as the force-update flag. On a reply it
 * posts the parsed AddQuestionResponse; otherwise it posts a FailedEvent carrying 139.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.AddQuestionRequest;
import com.enterprise.protocol.response.AddQuestionResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AddQuestionDao extends BaseDao{

	private  String TAG = "AddQuestionDao";
	private AddQuestionResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public AddQuestionDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// If serialization throws, requestJson stays null and the send goes out through the
			// GET constructor with no body.
			requestJson = gson.toJson(new AddQuestionRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL+ WebServiceUrl.ADDQUESTION_FORJOB;
		L.i(TAG, requestUrl);
	}
	public void mapperJson( boolean isUpdate){

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					AddQuestionDao.this.response = gson.fromJson(response, new TypeToken<AddQuestionResponse>() {}.getType());
					// Gson yields null for an empty reply, which is reported with the same failure
					// event as a parse exception or a network error.
					if(AddQuestionDao.this.response==null)
						AddQuestionDao.this.postEvent(new FailedEvent(139));
					else
						AddQuestionDao.this.postEvent(AddQuestionDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					AddQuestionDao.this.postEvent(new FailedEvent(139));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AddQuestionDao.this.postEvent(new FailedEvent(139));
			}
		}, isUpdate);
	}
}
