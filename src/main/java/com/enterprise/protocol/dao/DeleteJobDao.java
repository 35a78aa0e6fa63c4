/*
 * Sends a delete-job request for a user id and a job id and reports the outcome through postEvent.
 * The constructor serializes the body and builds the URL once. mapperJson must be called
 * afterwards to send that stored pair. Its listener then parses the reply into DeleteJobResponse,
 * or posts FailedEvent(33) on a network error or a parse exception.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.DeleteJobRequest;
import com.enterprise.protocol.response.DeleteJobResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DeleteJobDao extends BaseDao {
	private String TAG = DeleteJobDao.class.getSimpleName();
	private DeleteJobResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteJobDao(Context context, String userid, String jobinfoid) {
		super(context);
		try {
			// Gson from BaseDao turns the request object into a JSON string now. If it throws,
			// requestJson keeps its null initial value.
			requestJson = gson.toJson(new DeleteJobRequest(userid, jobinfoid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DELETE_JOB;
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The anonymous TypeToken subclass gives Gson DeleteJobResponse as the
							// target type.
							response = gson.fromJson(result,
									new TypeToken<DeleteJobResponse>() {
									}.getType());
							// The reply is logged only after Gson returns, so a reply that fails
							// to parse goes straight to the catch without being logged.
							L.d(TAG, result);
							if (null == response)
								postEvent(new FailedEvent(33));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// A parse exception and onError both post the same code 33.
							postEvent(new FailedEvent(33));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(33));
					}
				}, isUpdate);
	}
}
