/*
 * Sends a user id and an int open value to the ISOPENMYSPACE endpoint and reports the reply as an
 * event. The constructor wraps both values in the inner OpenSpaceRequest, serializes it, and logs
 * the URL. mapperJson sends the JSON asynchronously. It posts the parsed OpenSpaceResponse, or
 * FailedEvent(80) when parsing or the transport fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.OpenSpaceResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class OpenSpaceDao extends BaseDao {
	private String TAG = "OpenSpacialDao";
	
	private OpenSpaceResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public OpenSpaceDao(Context context, String userid, int open) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new OpenSpaceRequest(userid, open));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.ISOPENMYSPACE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// A malformed body throws here and is reported through the catch as
							// FailedEvent(80).
							response = gson.fromJson(result,
									new TypeToken<OpenSpaceResponse>() {
									}.getType());
							L.d(TAG, result);
							if (response == null) {
								postEvent(new FailedEvent(80));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(80));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors reuse code 80, the same as parse errors.
						super.onError(error);
						postEvent(new FailedEvent(80));
					}

				}, isUpdate);

	}
	
	/**
	 * Request body for this endpoint. Under Gson's default naming, userid and open become the JSON
	 * keys. The open value is passed through with no range check here.
	 */
	public class OpenSpaceRequest extends BaseRequest {
		private String userid;
		private int open;
		
		public OpenSpaceRequest(String userid, int open) {
			this.userid = userid;
			this.open = open;
		}
		
		public String getUserid() {
			return userid;
		}
		
		public void setUserid(String userid) {
			this.userid = userid;
		}
		
		public int getOpen() {
			return open;
		}
		
		public void setOpen(int open) {
			this.open = open;
		}
	}

}
