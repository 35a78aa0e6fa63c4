/*
 * Requests one page of interviews for a userid and type, with paging through num and marktime. The
 * constructor serializes the nested InterviewlistRequest and sets the helper-service URL.
 * mapperJson sends the body via Netroid and gives postEvent the parsed GetInterviewlistResponse or
 * FailedEvent code 79. This dao stores type only inside the request body, so unlike the
 * interviewer-list dao its events do not carry the type.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GetInterviewlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GeteInterviewlistDao extends BaseDao {

	private String TAG = "GeteInterviewlistDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetInterviewlistResponse response;

	public GeteInterviewlistDao(Context mContext, String userid, int type,
			int num, String marktime) {
		super(mContext);
		try {
			// The inner request is built within this dao instance. If serialization throws,
			// requestJson stays null.
			requestJson = gson.toJson(new InterviewlistRequest(userid, type,
					num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "geteinterviewlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The reply is parsed before it is logged. A parse exception therefore
							// skips the log and is reported as code 79.
							response = gson.fromJson(arg0,
									new TypeToken<GetInterviewlistResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(79));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(79));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// A transport error also maps to code 79 after the base handling.
						super.onError(error);
						postEvent(new FailedEvent(79));
					}
				}, isUpDate);
	}

	/**
	 * This is a non-static inner class, so an instance needs an enclosing GeteInterviewlistDao.
	 * Gson writes userid, type, num and marktime, plus any BaseRequest fields, and skips the
	 * synthetic outer reference.
	 */
	public class InterviewlistRequest extends BaseRequest {
		private String userid;

		private int type;
		private int num;
		private String marktime;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getMarktime() {
			return marktime;
		}

		public void setMarktime(String marktime) {
			this.marktime = marktime;
		}

		/**
		 * The arguments are copied in as given, without checks. For example, num 10 and marktime
		 * null produce a body with num set to 10 and no marktime key, because Gson omits nulls by
		 * default.
		 */
		public InterviewlistRequest(String userid, int type, int num,
				String marktime) {
			this.userid = userid;
			this.type = type;
			this.num = num;
			this.marktime = marktime;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
