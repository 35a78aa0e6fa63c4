/*
 * Fetches the details of one interview, identified by userid and mid. The constructor serializes
 * the nested GeteInterviewInfoRequest and sets the helper-service URL. mapperJson sends the body
 * through Netroid and passes either the parsed GeteInterviewInfoResponse or FailedEvent code 86 to
 * postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GeteInterviewInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GeteInterviewInfoDao extends BaseDao {

	private String TAG = "GeteInterviewInfoDao";

	private String requestJson = null;

	String requestUrl = null;

	private GeteInterviewInfoResponse response;

	public GeteInterviewInfoDao(Context mContext, String userid, String mid) {
		super(mContext);
		try {
			// The nested request class is an inner class, so it is created here within the dao
			// instance. A serialization exception leaves requestJson null.
			requestJson = gson
					.toJson(new GeteInterviewInfoRequest(userid, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "geteinterviewinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The TypeToken subclass fixes the target type. A parse exception goes
							// to the catch and is reported as code 86.
							response = gson
									.fromJson(
											arg0,
											new TypeToken<GeteInterviewInfoResponse>() {
											}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(86));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(86));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Transport errors are reported with the same code 86 after the base
						// listener runs.
						super.onError(error);
						postEvent(new FailedEvent(86));
					}
				}, isUpDate);
	}

	/**
	 * Gson writes userid and mid, plus any serializable fields declared in BaseRequest, because
	 * Gson includes superclass fields. It skips the synthetic reference to the enclosing dao.
	 */
	public class GeteInterviewInfoRequest extends BaseRequest {
		private String userid;
		private String mid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		/**
		 * mid has no default, so a null argument is simply left out of Gson's output.
		 */
		public GeteInterviewInfoRequest(String userid, String mid) {
			this.userid = userid;
			this.mid = mid;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}
	}
}
