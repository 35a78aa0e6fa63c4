/*
 * Requests one applicant's details for euserid and eaid and keeps the last parsed reply. The
 * constructor serializes GetApplicantInfoRequest and fixes the URL. mapperJson sends it through
 * Netroid and posts the GetApplicantInfoResponse from the callback. getResponse only returns what
 * onSuccess last stored, so it should be read after the posted event, not right after mapperJson
 * returns.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetApplicantInfoRequest;
import com.enterprise.protocol.response.GetApplicantInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * Applicant-detail request sent to HttpUrl; failures post FailedEvent(40).
 */
public class GetApplicantInfoDao extends BaseDao {

	private String TAG = "GetApplicantInfoDao";

	private String requestJson = null;
	private String requestUrl = null;
	private GetApplicantInfoResponse response;

	public GetApplicantInfoDao(Context context, String euserid, String eaid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetApplicantInfoRequest(euserid, eaid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_APPLICANT_INFO;
		L.i(TAG, requestUrl);
	}

	/**
	 * Returns null until a reply has been parsed, and each later reply replaces the stored one.
	 */
	public GetApplicantInfoResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// The reply is stored in the field as well as posted, and the field is what
					// getResponse returns.
					response = gson.fromJson(arg0, new TypeToken<GetApplicantInfoResponse>() {
					}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(40));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(40));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(40));
			}
		}, isUpdate);
	}
}
