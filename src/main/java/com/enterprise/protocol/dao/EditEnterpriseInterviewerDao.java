/*
 * Sends an edit for an enterprise interviewer entry, identified by a user id, an aid and an int
 * type, to helperURL plus editenterpriseinterviewer. The constructor serializes the nested
 * EditEnterpriseInterviewer class with Gson. mapperJson sends that body and posts either an
 * EditInterviewResponse or FailedEvent(129).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.EditInterviewResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class EditEnterpriseInterviewerDao extends BaseDao {
	private static final String TAG = "LeaveHrDao";
	private EditInterviewResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditEnterpriseInterviewerDao(Context context, String userid,
			String aid, int type) {
		super(context);
		try {
			// type is an int field, so Gson writes it as a JSON number rather than a string.
			requestJson = gson.toJson(new EditEnterpriseInterviewer(userid,aid,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "editenterpriseinterviewer";
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The reply is logged before parsing, so malformed replies still show
							// up in the log.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<EditInterviewResponse>() {
									}.getType());

							if (null == response)
								postEvent(new FailedEvent(129));
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							// The same code 129 covers parse exceptions and network errors.
							postEvent(new FailedEvent(129));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(129));
					}
				}, isUpdate);
	}
	
	/**
	 * Body for this call. Its public constructor and setters let it be built and changed, but this
	 * class uses it once, in its own constructor.
	 */
	public class EditEnterpriseInterviewer {

		private String userid;
		private String aid;
		private int type;

		public EditEnterpriseInterviewer(String userid, String aid, int type) {
			this.userid = userid;
			this.aid = aid;
			this.type = type;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
