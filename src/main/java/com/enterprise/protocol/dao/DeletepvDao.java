/*
 * Sends a delete request for one item, given a user id and an id, to HttpUrl plus SHOW_DELETEPV.
 * It reports back via postEvent with either the parsed DeletepvResponse or FailedEvent(54).
 * Construction prepares the body and the URL, and mapperJson performs the send. Its listener does
 * the parsing when the reply arrives.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.DeletepvRequest;
import com.enterprise.protocol.response.DeletepvResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DeletepvDao extends BaseDao {

	private String TAG = DeletepvDao.class.getSimpleName();
	private DeletepvResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeletepvDao(Context context,String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new DeletepvRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_DELETEPV;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// This listener logs nothing. Only the URL from the constructor
							// appears in the log for this request.
							response = gson.fromJson(result,
									new TypeToken<DeletepvResponse>() {
									}.getType());
							
							if (null == response)
								postEvent(new FailedEvent(54));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Exceptions while parsing and network errors both post code 54.
							postEvent(new FailedEvent(54));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(54));
					}
				}, isUpdate);
	}
}
