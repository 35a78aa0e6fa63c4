/*
 * Sends the image-and-text content of an enterprise page, a user id plus a list of ImageTextInfo
 * entries, as one EnterprisepagefileRequest to helperURL plus editenterprisepagefile. The
 * constructor builds the body and URL, and mapperJson sends them. The reply is parsed into
 * EnterprisepagefileResponse and posted. FailedEvent(120) is posted on a parse exception or a
 * network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.EnterprisepagefileRequest;
import com.enterprise.protocol.response.EnterprisepagefileResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class EditEnterprisepagefileDao extends BaseDao {

	private String TAG = EditEnterprisepagefileDao.class.getSimpleName();
	private EnterprisepagefileResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditEnterprisepagefileDao(Context context, String uid,
			ArrayList<ImageTextInfo> list) {
		super(context);
		try {
			// The list is serialized at construction, so mapperJson sends a snapshot regardless of
			// later edits to the ArrayList.
			requestJson = gson
					.toJson(new EnterprisepagefileRequest(uid, list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "editenterprisepagefile";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The reply is logged before Gson runs, so unparseable replies are
							// still recorded.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<EnterprisepagefileResponse>() {
									}.getType());

							if (null == response)
								postEvent(new FailedEvent(120));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Code 120 is shared by this catch and by onError.
							postEvent(new FailedEvent(120));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(120));
					}
				}, isUpdate);
	}
}
