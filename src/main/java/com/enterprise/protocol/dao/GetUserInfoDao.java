/*
 * Loads a user's profile from the helper service and stores it on the application singleton when
 * the requested user is the current one. The constructor builds the JSON body from the nested
 * UserInfoRequest, which also carries the token id, and sets the URL. mapperJson sends the body
 * via Netroid and posts either the parsed GetUserInfoResponse or FailedEvent code 27. On success
 * it reads requestJson back to decide whether to update global state.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class GetUserInfoDao extends BaseDao {

	private String TAG = "GetUserInfoDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetUserInfoResponse response;

	public GetUserInfoDao(Context mContext, String userid) {
		super(mContext);
		try {
			requestJson = gson.toJson(new UserInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "gethrinfo";
		L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetUserInfoResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(27));
								// Returning here keeps a null response away from setUserInfo and
								// postEvent.
								return;
							}

							// The userid is read back from the serialized body instead of from a
							// field. Gson leaves out null fields by default, so a null userid
							// makes getString throw, and the catch then posts code 27.
							JSONObject jo = new JSONObject(requestJson);
							String otherid = jo.getString("userid");
							// Only a match with the application's current userid updates the
							// stored user info and runs checkinfo. Other users' profiles are
							// posted without touching that state.
							if (otherid.equals(XtApplication.getInstance()
									.getUserid())) {
								XtApplication.getInstance().setUserInfo(
										response);
								XtApplication.getInstance().checkinfo(response);
							}

							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(27));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(27));
					}
				}, isUpDate);
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing dao. Gson writes its
	 * two fields as the keys tokenid and userid.
	 */
	public class UserInfoRequest {
		public UserInfoRequest(String userid) {
			this.userid = userid;
		}

		/**
		 * The token is read from the application when the object is built, so the body carries the
		 * token that was current at construction time.
		 */
		private String tokenid = XtApplication.getInstance().getTokenid();
		private String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getTokenid() {
			return tokenid;
		}

		public void setTokenid(String tokenid) {
			this.tokenid = tokenid;
		}

	}
}
