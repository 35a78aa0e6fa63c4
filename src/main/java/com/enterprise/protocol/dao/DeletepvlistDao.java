/*
 * Deletes several entries in one request. The user id and a list of IdItem are serialized together
 * into DeletepvlistRequest and posted to helperURL plus the literal path deletepvlist. mapperJson
 * sends the stored body. It then posts a DeletepvlistResponse, or FailedEvent(106) on a parse
 * exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.DeletepvlistRequest;
import com.enterprise.protocol.response.DeletepvlistResponse;
import com.enterprise.protocol.response.IdItem;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeletepvlistDao extends BaseDao {

	private String TAG = DeletepvDao.class.getSimpleName();
	private DeletepvlistResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeletepvlistDao(Context context,String userid, List<IdItem> list) {
		super(context);
		try {
			// The list is turned into a string here, so later changes to the caller's list do not
			// alter what mapperJson sends.
			requestJson = gson.toJson(new DeletepvlistRequest(userid, list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint path is written as a literal rather than taken from a WebServiceUrl
		// constant.
		requestUrl = WebServiceUrl.helperURL + "deletepvlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							response = gson.fromJson(result,
									new TypeToken<DeletepvlistResponse>() {
									}.getType());
							
							if (null == response)
								postEvent(new FailedEvent(106));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Both failure paths post code 106.
							postEvent(new FailedEvent(106));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(106));
					}
				}, isUpdate);
	}
}
