/*
 * Sends a user id and a second id as a JSON string to the helper service's changeadmin endpoint
 * and reports the reply as an event. The constructor serializes a ChangeAdminRequest and builds
 * the URL, so it must run before mapperJson. mapperJson hands both strings to Netroid and turns
 * the reply into a ChangeAdminResponse, or into a FailedEvent with code 128.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.ChangeAdminResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ChangeAdminDao extends BaseDao {

	private static final String TAG = "ChangeAdminDao";
	private ChangeAdminResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public ChangeAdminDao(Context context, String userid, String id) {
		super(context);
		try {
			// If Gson throws here, requestJson keeps its initial null and the exception is only
			// printed.
			requestJson = gson.toJson(new ChangeAdminRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "changeadmin";
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG,arg0);
							// The anonymous TypeToken subclass keeps ChangeAdminResponse as the
							// target type for Gson; malformed JSON throws and ends in the catch
							// below.
							response = gson.fromJson(arg0,
									new TypeToken<ChangeAdminResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(128));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(128));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(128));
					}

				}, isUpdate);
	}
	
	/**
	 * Holder whose two fields, userid and id, become the keys of the request JSON under Gson's
	 * default field naming.
	 */
	public class ChangeAdminRequest {
		private String userid;
		private String id;

		public ChangeAdminRequest(String userid, String id) {
			super();
			this.userid = userid;
			this.id = id;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

}
