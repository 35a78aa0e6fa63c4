/*
 * Posts a user's edited profile fields (id, name, sex, age, post, telephone) to the
 * UPDATE_USER_INFO address and reports the outcome as events. The constructor packs the six
 * arguments into an UpdateUserInfoRequest and serializes it with the inherited gson. mapperJson
 * then sends that JSON, and its listener posts either the parsed UpdateUserInfoResponse or a
 * FailedEvent with code 28. The constructor sets requestJson and requestUrl, which mapperJson
 * reads.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.UpdateUserInfoRequest;
import com.enterprise.protocol.response.UpdateUserInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * Dao-用于编辑资料标签
 */
public class UpdateUserInfoDao extends BaseDao {

	private String TAG = UpdateUserInfoDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private UpdateUserInfoResponse response;

	public UpdateUserInfoDao(Context context, String id, String name,
			int sex, int age, String post, String telephone) {
		super(context);
		try {
			requestJson = gson.toJson(new UpdateUserInfoRequest(id, name, sex,
					age, post, telephone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base address plus a path constant; unlike the two job DAOs, this one builds on HttpUrl
		// rather than helperURL.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPDATE_USER_INFO;
	}

	@Override
	public void mapperJson(boolean showDialog) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(final String response) {
						try {
							L.d(TAG, response);
							UpdateUserInfoResponse res = gson.fromJson(
									response,
									new TypeToken<UpdateUserInfoResponse>() {
									}.getType());
							UpdateUserInfoDao.this.response = res;
							if (UpdateUserInfoDao.this.response == null)
								postEvent(new FailedEvent(28));
							postEvent(UpdateUserInfoDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions and network errors below both end in code 28, so
							// the listener sees one kind of failure.
							postEvent(new FailedEvent(28));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(28));
					}
				}, showDialog);
	}
}
