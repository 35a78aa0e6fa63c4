/*
 * Saves resume edits by sending a map of resume fields plus a separate list of WorkList entries,
 * combined into EditResumeRequest, to HttpUrl plus EDIT_RESUME. The constructor serializes that
 * body, and mapperJson sends it. The listener posts EditResumeResponse, or FailedEvent(36) on a
 * parse exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.EditResumeRequest;
import com.enterprise.protocol.response.EditResumeResponse;
import com.enterprise.protocol.response.WorkList;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class EditResumeDao extends BaseDao {

	private String TAG = EditResumeDao.class.getSimpleName();
	private EditResumeResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditResumeDao(Context context, HashMap<String, Object> map,List<WorkList> worklist) {
		super(context);
		try {
			// Both arguments are serialized now, so changes the caller later makes to the map or
			// the list are not sent.
			requestJson = gson.toJson(new EditResumeRequest(map,worklist));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							response = gson.fromJson(result,
									new TypeToken<EditResumeResponse>() {
									}.getType());
							// The reply is logged only after Gson returns, so a reply that fails
							// to parse skips this log and goes straight to the catch.
							L.d(TAG,result);
							if (null == response)
								postEvent(new FailedEvent(36));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions and network errors share code 36.
							postEvent(new FailedEvent(36));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(36));
					}
				}, isUpdate);
	}
}
