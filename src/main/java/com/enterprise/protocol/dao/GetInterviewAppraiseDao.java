/*
 * Fetches a page of interview appraisals from the server. The constructor serializes userid, aid,
 * mid, num and marktime into a JSON body with the shared gson instance and fixes the endpoint URL,
 * and mapperJson later sends that body through Netroid. The reply is parsed into
 * GetInterviewAppraiseResponse and published with postEvent, while parse exceptions and network
 * errors publish FailedEvent(82) instead. The constructor must run before mapperJson, since both
 * fields it sets are read there.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetInterviewAppraiseDao extends BaseDao {

	private String TAG = "GetInterviewAppraiseDao";
	private GetInterviewAppraiseResponse response;// 返回的数据
	private String requestJson = null;// 参与的json参数
	String requestUrl = null;// 请求的url
	public GetInterviewAppraiseDao(Context context, String userid, String aid, String mid, int num, String marktime) {
		super(context);
		try {
			// If serialization throws, the exception is only printed and requestJson stays null,
			// which mapperJson then passes on to Netroid.
			requestJson = gson.toJson(new GetInterviewInfoRequest(userid, aid, mid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_INTERVIEW_APPRAISE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// isUpdate is passed straight through to Netroid, so its effect is decided there, not in
		// this class.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// The anonymous TypeToken subclass gives gson the full target Type,
							// and the raw JSON is logged only after a successful parse.
							response = gson.fromJson(json,
									new TypeToken<GetInterviewAppraiseResponse>() {
									}.getType());
							L.d(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(82));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(82));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(82));
					}
				}, isUpdate);
	}

	/**
	 * Request body for the appraisal endpoint; gson writes these five private fields by name, so
	 * renaming one changes the JSON key sent to the server.
	 */
	public class GetInterviewInfoRequest extends BaseRequest {
		private String userid;
		private String aid;
		private String mid;
		private int num;
		private String marktime;
		
		
		public GetInterviewInfoRequest(String userid, String aid, String mid, int num, String marktime) {
			super();
			this.userid = userid;
			this.aid = aid;
			this.mid = mid;
			this.num = num;
			this.marktime = marktime;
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
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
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
	}
}
