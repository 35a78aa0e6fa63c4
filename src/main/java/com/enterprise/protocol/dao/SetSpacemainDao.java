/*
 * Sends a userid and an id to the SETSPACEMAIN endpoint and reports the reply as an event. The
 * constructor serializes a SetSpacemainRequest into requestJson. mapperJson posts that JSON
 * through Netroid and parses the reply into SetSpacemainResponse. Parse errors, empty bodies and
 * network errors each post a FailedEvent carrying 83.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.SetSpacemainResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SetSpacemainDao extends BaseDao {
	private String TAG = SetSpacemainDao.class.getSimpleName();
	private String requestJson = null;
	private SetSpacemainResponse  response;
	String requestUrl = null;
	/**
	 * Gson serializes userid and id under those names, plus any fields declared in BaseRequest.
	 */
	public class SetSpacemainRequest extends BaseRequest{
		
		private String userid;
		private String id;
		public SetSpacemainRequest(String userid,String id){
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

	public SetSpacemainDao(Context context, String userid,String id){
		super(context);
		try {
			requestJson = gson.toJson(new SetSpacemainRequest(userid,id));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try block, so the URL exists even when the request JSON could not be
		// built.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETSPACEMAIN;
		L.i(TAG, requestUrl);

	}
	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try{
					// Gson needs the TypeToken here to produce a SetSpacemainResponse, and any
					// JsonSyntaxException goes to the catch.
					SetSpacemainDao.this.response = gson.fromJson(
							response, new TypeToken<SetSpacemainResponse>(){}.getType());
					L.d(TAG, response);
					// An empty body makes gson return null, which is reported with code 83.
					if(SetSpacemainDao.this.response == null) {
						postEvent(new FailedEvent(83));	
					}
					postEvent(SetSpacemainDao.this.response);
				}catch(Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(83));
				}

			}
			
			@Override
			public void onError(NetroidError error) {
				// Runs the default Listener handling, then posts the shared failure event.
				super.onError(error);
				postEvent(new FailedEvent(83));
			}
			
		}, isUpdata);
	}
}
