/*
 * Sends a phone number and a password to the helper service's checkUser endpoint and reports the
 * result as an event. The constructor wraps both strings in the inner CheckUserRequest, serializes
 * it with the inherited gson and logs the URL. mapperJson sends the stored body through Netroid
 * with the caller's isUpdate flag. Replies are parsed into CheckUserResponse, while parse
 * exceptions and network errors are posted as FailedEvent 132.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.CheckUserResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class CheckUserDao extends BaseDao {

	private String TAG = "CirclepeopleDao";
	private CheckUserResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public CheckUserDao(Context context, String phonenum, String password) {
		super(context);
		try {
			requestJson = gson.toJson(new CheckUserRequest(phonenum, password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "checkUser";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							// The raw reply is logged before parsing, so it shows in the log even
							// when Gson rejects it.
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<CheckUserResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(132));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(132));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(132));
					}

				}, isUpdate);
	}
	
	/**
	 * Gson reads the fields by reflection, so phonenum and password reach the JSON without any use
	 * of the accessors.
	 */
	public class CheckUserRequest {
		private String phonenum;
		private String password;

		public CheckUserRequest(String phonenum, String password) {
			super();
			this.phonenum = phonenum;
			this.password = password;
		}

		public String getPhonenum() {
			return phonenum;
		}

		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}
}
