/*
 * Builds one JSON request from a user id, rtype, city, keyword, num and mark time, sends it to the
 * GETWPERFORMANCE endpoint under HttpUrl, and turns the reply into an event. The constructor
 * serializes an EnterpriseRequest and fixes the URL once, so mapperJson can be called again to
 * resend the same body. The parsed EnterpriseResponse, or FailedEvent(97) on any failure, is
 * delivered through BaseDao's postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.EnterpriseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class EnterpriseDao extends BaseDao {

    private String TAG = "EnterpriseDao";
	private String requestJson = null;
	String requestUrl = null;
    private EnterpriseResponse response;

	public EnterpriseDao(Context context, String userid, int rtype, String city, String keyword, int num, String marktime) {
		super(context);
		try {
			// If Gson throws here, the exception is only printed and requestJson stays null.
			// mapperJson still sends that null body.
			requestJson = gson.toJson(new EnterpriseRequest(userid, rtype, city, keyword, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETWPERFORMANCE;
        L.i(TAG, requestUrl);
    }

	public void mapperJson(boolean isUpdate) {
		// isUpdate is passed straight through to Netroid, and this class does not read it itself.
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
                    // The anonymous TypeToken subclass keeps the target type for Gson. Malformed
                    // JSON throws into the catch below.
                    response = gson.fromJson(arg0, new TypeToken<EnterpriseResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    if (response == null) {
                        postEvent(new FailedEvent(97));
                    }
                    postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
                    postEvent(new FailedEvent(97));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The Listener's default error handling runs first, so a network error ends the
				// same way as a parse error, as FailedEvent(97).
				super.onError(error);
                postEvent(new FailedEvent(97));
			}
		}, isUpdate);
	}

	/**
	 * Holds the fields that Gson writes into the request body. Each getter and setter only reads
	 * or replaces one field.
	 */
	public class EnterpriseRequest extends BaseRequest {
		
		private String userid;  //用户id
	    private int rtype;
	    private String city; //城市
	    private String keyword;
	    private int num;
	    private String marktime;  
		
		public EnterpriseRequest(String userid, int rtype, String city, String keyword, int num, String marktime) {
			this.userid = userid;
			this.rtype = rtype;
			this.city = city;
			this.setKeyword(keyword);
			this.num = num;
			this.marktime = marktime;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public int getRtype() {
			return rtype;
		}

		public void setRtype(int rtype) {
			this.rtype = rtype;
		}
		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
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

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		

	}
}
