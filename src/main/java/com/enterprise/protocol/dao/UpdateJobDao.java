/*
 * Sends a job update, built from a caller-supplied map, to the helper service's "updateJob"
 * endpoint and turns the reply into events. The constructor serializes the request body and fixes
 * the URL once. mapperJson must be called afterwards to fire the request. Its listener posts
 * either the parsed UpdateJobResponse or a FailedEvent with code 32 through the inherited
 * postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.UpdateJobRequest;
import com.enterprise.protocol.response.UpdateJobResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class UpdateJobDao extends BaseDao {
	private String TAG = UpdateJobDao.class.getSimpleName();
	/**
	 * Stays null if wrapping or serializing the map throws, because the constructor only prints
	 * the exception and carries on.
	 */
	private String requestJson = null;
	String requestUrl = null;
	private UpdateJobResponse response;

	public UpdateJobDao(Context context, HashMap<String, Object> request) {
		super(context);
		try {
			requestJson = gson.toJson(new UpdateJobRequest(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "updateJob";// 修改我的FARS
		L.d(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean showDialog) {
		// showDialog is handed straight to Netroid along with the URL and body.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(final String response) {
						try {
							L.d(TAG, response);
							UpdateJobResponse res = gson.fromJson(response,
									new TypeToken<UpdateJobResponse>() {
									}.getType());
							UpdateJobDao.this.response = res;
							if (UpdateJobDao.this.response == null)
								postEvent(new FailedEvent(32));
							postEvent(UpdateJobDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception while logging or parsing is reported with code 32, the
							// same code the network-error path below uses.
							postEvent(new FailedEvent(32));
						}

					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(32));
					}
				}, showDialog);
	}

}
