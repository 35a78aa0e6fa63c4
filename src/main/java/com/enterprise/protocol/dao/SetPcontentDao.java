/*
 * Sends a user's content text to the server and reports the reply as an event. The constructor
 * serializes a SetPcontentRequest and sets the SETPCONTENT URL. mapperJson posts it through
 * Netroid, parses the body into SetPcontentResponse, and posts either that object or a FailedEvent
 * carrying 84.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.SetPcontentResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SetPcontentDao extends BaseDao {
	private String TAG = SetPcontentDao.class.getSimpleName();
	private String requestJson = null;
	private SetPcontentResponse  response;
	String requestUrl = null;
	/**
	 * Gson also writes any fields inherited from BaseRequest next to userid and content.
	 */
	public class SetPcontentRequest extends BaseRequest{
		private String userid;
		private String content;
		public SetPcontentRequest(String userid,String content){
			this.userid = userid;
			this.content = content;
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

	public SetPcontentDao(Context context, String userid,String content){
		super(context);
		try {
			requestJson = gson.toJson(new SetPcontentRequest(userid,content));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is assigned outside the try, so it is set even if toJson failed and left
		// requestJson null.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETPCONTENT;
		L.i(TAG, requestUrl);

	}
	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try{
					// A reply that is not valid JSON throws here and falls to the catch, which
					// posts code 84.
					SetPcontentDao.this.response = gson.fromJson(
							response, new TypeToken<SetPcontentResponse>(){}.getType());
					L.d(TAG, response);
					// An empty reply body parses to null and is reported with code 84.
					if(SetPcontentDao.this.response == null) {
						postEvent(new FailedEvent(84));	
					}
					postEvent(SetPcontentDao.this.response);
				}catch(Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(84));
				}

			}
			
			@Override
			public void onError(NetroidError error) {
				// Transport or server errors take this path and post the same 84 code as a parse
				// failure.
				super.onError(error);
				postEvent(new FailedEvent(84));
			}
			
		}, isUpdata);
	}
}
