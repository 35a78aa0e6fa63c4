/*
 * Sends a user id and an id to the GET_WCLASS_DISCUSS address and posts the reply as an event. The
 * constructor serializes the nested WclassdiscussRequest into requestJson and builds the URL.
 * mapperJson sends the body, and its listener turns the reply into either a WclassdiscussResponse
 * event or a FailedEvent with code 63. TAG is a fixed string here, where the other DAOs take it
 * from the class name.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.WclassdiscussResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class WclassdiscussDao extends BaseDao {

	private final String TAG = "WclassdiscussDao";
	private String requestJson = null;
	private String requestUrl = null;

	private WclassdiscussResponse response;

	public WclassdiscussDao(Context context, String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new WclassdiscussRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_WCLASS_DISCUSS;
	}

	/**
	 * Overrides BaseDao.mapperJson(boolean) like the other DAOs even without the annotation;
	 * showDialog is passed through to Netroid unchanged.
	 */
	public void mapperJson(boolean showDialog) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(final String response) {
						try {
							L.d(TAG, response);
							WclassdiscussResponse res = gson
									.fromJson(
											response,
											new TypeToken<WclassdiscussResponse>() {
											}.getType());
							WclassdiscussDao.this.response = res;
							if (WclassdiscussDao.this.response == null)
								postEvent(new FailedEvent(63));
							postEvent(WclassdiscussDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions share code 63 with the network-error path below.
							postEvent(new FailedEvent(63));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(63));
					}
				}, showDialog);
	}

	/**
	 * Request body with userid and id; gson writes both under their own names, giving {"userid":
	 * ..., "id": ...}. The explicit super() only runs Object's constructor.
	 */
	public class WclassdiscussRequest {
		private String userid;

		private String id;

		public WclassdiscussRequest(String userid, String id) {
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
