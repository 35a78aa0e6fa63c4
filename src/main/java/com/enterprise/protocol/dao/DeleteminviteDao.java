/*
 * Asks the helper server to delete an invite through the DELETE_MINVITE path, using a user id and
 * an id. The constructor serializes the nested request class and fixes the URL. mapperJson sends
 * them, and its listener posts a DeleteminviteResponse or FailedEvent(138). Each instance sends
 * the one body built at construction.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.DeleteminviteResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DeleteminviteDao extends BaseDao {

	private String TAG = "DeleteinviteDao";
	private DeleteminviteResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteminviteDao(Context context, String userid,String id) {
		super(context);
		try {
			// This DeleteinviteRequest is the class nested below, not the same-named one inside
			// DeleteinviteDao. Both yield the same two-key body.
			requestJson = gson.toJson(new DeleteinviteRequest(userid,id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_MINVITE;
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// Logging before parsing keeps the raw reply visible even when
							// deserialization fails.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<DeleteminviteResponse>() {
									}.getType());

							if (null == response)
								postEvent(new FailedEvent(138));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// The same code 138 is used for parse exceptions and for network
							// errors.
							postEvent(new FailedEvent(138));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(138));
					}
				}, isUpdate);
	}

	/**
	 * Inner request type whose userid and id fields become the JSON keys. Its private constructor
	 * limits creation to the enclosing class.
	 */
	public class DeleteinviteRequest {

		private String userid;
		private String id;

		private DeleteinviteRequest(String userid, String id) {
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
