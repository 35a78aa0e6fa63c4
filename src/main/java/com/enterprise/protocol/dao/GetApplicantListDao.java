/*
 * Requests the applicant list for euserid and a numeric type, and remembers the type so the reply
 * and any failure carry it. The constructor serializes the request and fixes the URL. mapperJson
 * sends it, parses a GetApplicantListResponse, stamps it with the type and posts it, or else posts
 * FailedEvent(39, type). getResponse returns the last reply stored by the callback.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetApplicantListRequest;
import com.enterprise.protocol.response.GetApplicantListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetApplicantListDao extends BaseDao {

	private String TAG = "GetApplicantListDao";
	private String requestJson = null;
	private String requestUrl = null;
	private GetApplicantListResponse response;
	/**
	 * Kept because the callback runs later and needs the same type value that went into the
	 * request.
	 */
	private int type;

	public GetApplicantListDao(Context context, String euserid, int type) {
		super(context);
		this.type = type;
		try {
			requestJson = gson.toJson(new GetApplicantListRequest(euserid, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_APPLICANT_LIST;
		L.i(TAG, requestUrl);
	}

	public GetApplicantListResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetApplicantListResponse>() {
					}.getType());
					// Copies the constructor's type onto the reply, so the posted object carries
					// the same type that was sent, for example 2 in and 2 out.
					response.setType(type);
					if (response == null) {
						postEvent(new FailedEvent(39, type));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(39, type));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(39, type));
			}
		}, isUpdate);
	}
}
