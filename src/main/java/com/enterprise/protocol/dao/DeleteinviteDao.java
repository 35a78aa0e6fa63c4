/*
 * Asks the helper server to delete an invite identified by a user id and an id. It then posts the
 * parsed DeleteinviteResponse or a FailedEvent with code 136. The constructor builds the JSON body
 * from the nested DeleteinviteRequest and the URL from helperURL plus DELETE_INVITE. mapperJson
 * sends that stored pair, so the constructor must have run first.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.DeleteinviteResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DeleteinviteDao extends BaseDao{

	private String TAG = DeleteinviteDao.class.getSimpleName();
	private DeleteinviteResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteinviteDao(Context context,String userid,String id) {
		super(context);
		try {
			// The outer class can call the inner class's private constructor, so only this class
			// creates these request bodies.
			requestJson = gson.toJson(new DeleteinviteRequest(userid,id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.DELETE_INVITE;
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The raw reply is logged before parsing, so it reaches the log even
							// when Gson throws below.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<DeleteinviteResponse>() {
									}.getType());

							if (null == response)
								postEvent(new FailedEvent(136));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions and onError share code 136.
							postEvent(new FailedEvent(136));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(136));
					}
				}, isUpdate);
	}
	
	/**
	 * Request body for this call. Gson writes its userid and id fields under those same names as
	 * JSON keys.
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
