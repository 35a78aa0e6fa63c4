/*
 * Fetches version information from the VERSION_INFO_GET address with a fixed request, so every
 * instance sends the same body. The constructor serializes a VersionInfoGetRequest built from the
 * constants 0 and 1. mapperJson sends it and posts either the parsed VersionInfoGetResponse or a
 * FailedEvent with code 6, on a parse exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.VersionInfoGetRequest;
import com.enterprise.protocol.response.VersionInfoGetResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * Dao-用于获取版本信息
 */
public class VersionInfoGetDao extends BaseDao {

	private String TAG = VersionInfoGetDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private VersionInfoGetResponse response;

	public VersionInfoGetDao(Context context) {
		super(context);
		try {
			// The values 0 and 1 are fixed here and take no constructor argument, so callers
			// cannot change what is requested.
			requestJson = gson.toJson(new VersionInfoGetRequest(0, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.VERSION_INFO_GET;
		L.d(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean showDialog) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(final String response) {
						try {
							L.d(TAG, response);
							VersionInfoGetResponse res = gson.fromJson(
									response,
									new TypeToken<VersionInfoGetResponse>() {
									}.getType());
							VersionInfoGetDao.this.response = res;
							if (VersionInfoGetDao.this.response == null)
								postEvent(new FailedEvent(6));
							postEvent(VersionInfoGetDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Same code 6 as the network-error path, so both failures look alike
							// to the listener.
							postEvent(new FailedEvent(6));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						// super.onError runs the listener's inherited error handling first; code 6
						// is posted after it.
						postEvent(new FailedEvent(6));
					}
				}, showDialog);
	}

}
