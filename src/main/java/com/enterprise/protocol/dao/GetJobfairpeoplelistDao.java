/*
 * Requests a list for userid and jobinfoid, along with num and marktime. The constructor
 * serializes a JobfairpeoplelistRequest and appends the literal path "getjobfairpeoplelist" to
 * helperURL. mapperJson logs the body, sends it through Netroid and posts the parsed
 * JobfairpeoplelistResponse. Parse exceptions and network errors post FailedEvent(115).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobfairpeoplelistRequest;
import com.enterprise.protocol.response.JobfairpeoplelistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobfairpeoplelistDao extends BaseDao {

	private String TAG = "GetJobfairJobsDao";
	private JobfairpeoplelistResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetJobfairpeoplelistDao(Context context, String userid, String jobinfoid, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new JobfairpeoplelistRequest(userid, jobinfoid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is a string literal rather than a WebServiceUrl constant, so renaming the
		// endpoint means editing it here.
		requestUrl = WebServiceUrl.helperURL+"getjobfairpeoplelist";
	}

	public void mapperJson(boolean isUpdate) {
		// The body is logged on every call, before the request is handed to Netroid.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<JobfairpeoplelistResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(115));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(115));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(115));
					}
				}, isUpdate);
	}

}
