/*
 * Asks the helper service's "updatejobs" endpoint to act for one user, identified only by userid.
 * The constructor wraps the id in the nested UpdateJobsRequest and builds the URL. mapperJson
 * sends that body and posts either the parsed UpdateJobsResponse or a FailedEvent with code 32,
 * the same code UpdateJobDao posts.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.UpdateJobsResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class UpdatejobsDao extends BaseDao {

	private String TAG = UpdateJobDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private UpdateJobsResponse response;

	public UpdatejobsDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new UpdateJobsRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint name is appended to helperURL, as in UpdateJobDao but with the path
		// "updatejobs".
		requestUrl = WebServiceUrl.helperURL + "updatejobs";// 修改我的FARS
		L.d(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean showDialog) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(final String response) {
						try {
							L.d(TAG, response);
							UpdateJobsResponse res = gson.fromJson(response,
									new TypeToken<UpdateJobsResponse>() {
									}.getType());
							UpdatejobsDao.this.response = res;
							if (UpdatejobsDao.this.response == null)
								postEvent(new FailedEvent(32));
							postEvent(UpdatejobsDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Only exceptions reach this branch; a reply that parses is posted as
							// it stands.
							postEvent(new FailedEvent(32));
						}

					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(32));
					}
				}, showDialog);
	}

	/**
	 * Request body with a single field; gson writes it under its own name, giving a body of the
	 * form {"userid": value}.
	 */
	public class UpdateJobsRequest {
		private String userid;

		public UpdateJobsRequest(String userid) {
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}
}
