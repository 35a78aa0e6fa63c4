/*
 * Posts a phone number, a password and a code to the REGISTER endpoint and reports the reply as an
 * event. The constructor builds the inner Request, serializes it, and logs the URL. mapperJson
 * sends the JSON asynchronously. It posts the parsed RegisterResponse, or FailedEvent(1001) when
 * parsing or the transport fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.RegisterResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RegisterDao extends BaseDao {
	private String TAG = "RegisterDao";

	public RegisterDao(Context context, String phonenum, String password,
			String code) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new Request(phonenum, password, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.REGISTER;
		L.i("TAG", requestUrl);
	}

	/**
	 * These fields are declared after the constructor, but Java runs field initializers before any
	 * constructor body. Their null defaults therefore never overwrite the values the constructor
	 * assigns.
	 */
	private RegisterResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The raw reply is logged before parsing, so it is visible even when
							// Gson rejects it.
							L.i(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<RegisterResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(1001));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(1001));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors post the same code 1001 as parse errors.
						super.onError(error);
						postEvent(new FailedEvent(1001));
					}

				}, isUpdate);
	}

	/**
	 * This class does not extend BaseRequest, so its JSON carries just these three fields. Under
	 * Gson's default naming, the field names are the keys.
	 */
	public class Request {
		private String phonenum;
		private String password;
		private String code;

		public Request(String phonenum, String password, String code) {
			this.phonenum = phonenum;
			this.password = password;
			this.code = code;
		}

		/**
		 * None of these accessors are called in this file. Gson reads the fields directly.
		 */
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

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}

}
