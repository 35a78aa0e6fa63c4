/*
 * Submits edits to an enterprise page as a map of field names to values. The constructor wraps the
 * map in EditEnterprisepageRequest and serializes it with the Gson from BaseDao. mapperJson posts
 * the body to helperURL plus editenterprisepage. It delivers EditEnterprisepageResponse, or
 * FailedEvent(119) on failure.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.EditEnterprisepageRequest;
import com.enterprise.protocol.response.EditEnterprisepageResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class EditEnterprisepageDao extends BaseDao {

	private String TAG = EditEnterprisepageDao.class.getSimpleName();
	private EditEnterprisepageResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditEnterprisepageDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// The map is serialized immediately, so entries the caller adds or changes afterwards
			// are not sent.
			requestJson = gson.toJson(new EditEnterprisepageRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"editenterprisepage";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// Logging the raw reply first means it is recorded even when Gson
							// throws.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<EditEnterprisepageResponse>() {
									}.getType());

							if (null == response)
								postEvent(new FailedEvent(119));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions and onError both post code 119.
							postEvent(new FailedEvent(119));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(119));
					}
				}, isUpdate);
	}
}
