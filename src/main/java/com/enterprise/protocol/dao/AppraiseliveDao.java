/*
 * Sends an appraisal of id, userid and content to the road-show endpoint and publishes the result
 * on the event bus. The constructor serializes an inner AppraiseliveRequest to JSON and sets the
 * URL. mapperJson posts it through Netroid. It then publishes the parsed AppraiseliveResponse, or
 * a FailedEvent carrying 71 when the reply parses to null, parsing throws, or the request fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.AppraiseliveResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class AppraiseliveDao extends BaseDao{

	private  final String TAG = "AppraiseliveDao";
	private AppraiseliveResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	public AppraiseliveDao(Context context, String id, String userid, String content) {
		super(context);
		// If serialization throws, requestJson stays null and the send falls to the GET
		// constructor with no body.
		try {
			// Arguments go in as (id, userid, content), matching the constructor's declared order,
			// so the JSON id field carries id and the userid field carries
			// userid.
			requestJson = gson.toJson(new AppraiseliveRequest(id, userid, content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.APPRAISE_ROAD_SHOW;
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
					AppraiseliveDao.this.response = gson.fromJson(response, new TypeToken<AppraiseliveResponse>() {}.getType());
					// An empty reply parses to null in Gson and takes the failure path.
					if(AppraiseliveDao.this.response==null)
						AppraiseliveDao.this.postEvent(new FailedEvent(71));
					else
						AppraiseliveDao.this.postEvent(AppraiseliveDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					AppraiseliveDao.this.postEvent(new FailedEvent(71));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				AppraiseliveDao.this.postEvent(new FailedEvent(71));
			}
		}, isUpdate);
	}
	/**
	 * Payload bean serialized by Gson from its fields by name, for example
	 * {"id":"7","userid":"u1","content":"good"}. Under Gson's default settings a null field is
	 * left out of the JSON. Gson reads the fields directly, so the accessors do not affect the
	 * output.
	 */
	public class AppraiseliveRequest{
		private String id;
		private String userid;
		private String content;
		public AppraiseliveRequest(String id,String userid,String content){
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
