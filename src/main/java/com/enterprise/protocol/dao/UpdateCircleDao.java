/*
 * Sends a circle update built from a caller-supplied key/value map and reports the reply as an
 * event. The constructor wraps the map in an UpdateCircleRequest, serializes it, and targets the
 * updatecircle path under helperURL. mapperJson sends it through Netroid and parses the reply into
 * UpdateCircleResponse. Each failure path posts a FailedEvent carrying 95.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.UpdateCircleRequest;
import com.enterprise.protocol.response.UpdateCircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class UpdateCircleDao extends BaseDao {
	private final String TAG = UpdateCircleDao.class.getSimpleName();
	private UpdateCircleResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * The map's entries reach the server only through UpdateCircleRequest's serialized form. The
	 * values are typed Object, so Gson serializes each one by its runtime type.
	 */
	public UpdateCircleDao(Context context, HashMap<String, Object> hashMap) {
		super(context);
		try {
			requestJson = gson.toJson(new UpdateCircleRequest(hashMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "updatecircle";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							// The raw body is logged before parsing, so it is recorded even when
							// gson throws.
							L.d(TAG, response);
							UpdateCircleDao.this.response = gson.fromJson(
									response,
									new TypeToken<UpdateCircleResponse>() {
									}.getType());
							// An empty body parses to null and is reported with code 95.
							if (UpdateCircleDao.this.response == null) {
								postEvent(new FailedEvent(
										95));
							}
							postEvent(UpdateCircleDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(95));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Runs the default Listener handling, then posts failure code 95.
						super.onError(error);
						postEvent(new FailedEvent(95));
					}
				}, isUpdata);
	}
}
