/*
 * Sends a user id and an mid to the helper service's deleteinterview endpoint and reports the
 * reply as an event. The constructor serializes the inner DeleteInterviewRequest, then builds and
 * logs the URL. mapperJson sends that stored body through Netroid with the caller's isUpdate flag.
 * A reply is parsed into DeleteInterviewResponse, and both parse exceptions and Netroid errors are
 * posted as FailedEvent 133.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.DeleteInterviewResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DeleteInterviewDao extends BaseDao {

	private String TAG = "CompanyrzDao";
	private DeleteInterviewResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteInterviewDao(Context context, String userid, String mid) {
		super(context);
		try {
			requestJson = gson.toJson(new DeleteInterviewRequest(userid, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "deleteinterview";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							// The raw reply is logged before Gson runs, so it appears even when
							// parsing throws.
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<DeleteInterviewResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(133));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(133));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(133));
					}

				}, isUpdate);
	}

	/**
	 * Gson writes userid and mid straight from the fields by reflection, so the accessors play no
	 * part in building the body.
	 */
	public class DeleteInterviewRequest {
		private String userid;
		private String mid;

		public DeleteInterviewRequest(String userid, String mid) {
			super();
			this.userid = userid;
			this.mid = mid;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}
}
