/*
 * Requests the details of one job posting. The constructor turns userid and jobinfoid into a
 * GetJobInfoRequest JSON body and fixes the URL, and mapperJson sends the body through Netroid and
 * posts the parsed GetJobInfoResponse as an event. Exceptions while parsing and network errors
 * both post FailedEvent(11).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetJobInfoRequest;
import com.enterprise.protocol.response.GetJobInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobInfoDao extends BaseDao {

	private String TAG = "GetJobInfoDao";
	private GetJobInfoResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetJobInfoDao(Context context, String userid, String jobinfoid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetJobInfoRequest(userid, jobinfoid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_JOB_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// The raw reply is logged before parsing, so it still reaches the log
							// when gson throws on malformed JSON.
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<GetJobInfoResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(11));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(11));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The base listener's error handling runs first, and the failure event is
						// posted after it.
						super.onError(error);
						postEvent(new FailedEvent(11));
					}
				}, isUpdate);
	}
	
}
