/*
 * Sends an appraisal of id, userid and content to the class-appraisal endpoint and reports the
 * outcome through the event bus. The constructor turns an inner AppraisewclassRequest into JSON
 * and sets the URL. mapperJson sends it through Netroid. It posts the parsed
 * AppraisewclassResponse, or a FailedEvent carrying 70 for a null parse, a parse exception or a
 * network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.AppraisewclassResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class AppraisewclassDao extends BaseDao{

	private  final String TAG = "AppraisewclassDao";
	private AppraisewclassResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	public AppraisewclassDao(Context context, String id, String userid, String content) {
		super(context);
		try {
			// A throw here leaves requestJson null, so the request is sent as a GET with no body.
			requestJson = gson.toJson(new AppraisewclassRequest(id, userid, content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.APPRAISE_WCLASS;
		L.i(TAG, requestUrl);
	}			
	/**
	 * The flag is passed on as the forceUpdate flag.
	 */
	public void mapperJson( boolean isUpdate){

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					AppraisewclassDao.this.response = gson.fromJson(response, new TypeToken<AppraisewclassResponse>() {}.getType());
					// Gson yields null for an empty reply, which is reported as a failure.
					if(AppraisewclassDao.this.response==null)
						AppraisewclassDao.this.postEvent(new FailedEvent(70));
					else
						AppraisewclassDao.this.postEvent(AppraisewclassDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					AppraisewclassDao.this.postEvent(new FailedEvent(70));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AppraisewclassDao.this.postEvent(new FailedEvent(70));
			}
		}, isUpdate);
	}
	/**
	 * Payload bean that Gson serializes from its three fields by name, for example
	 * {"id":"3","userid":"u9","content":"fine"}. By Gson's defaults a null field is omitted. Gson
	 * works from the fields, so the getters and setters play no part in the JSON.
	 */
	public class AppraisewclassRequest{
		private String id;
		private String userid;
		private String content;
		public AppraisewclassRequest(String id,String userid,String content){
			this.id = id;
			this.userid = userid;
			this.content = content;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
}
