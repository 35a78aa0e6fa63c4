/*
 * Fetches a resume from the showapplicantinfo endpoint and reports it as an event. If the resume
 * belongs to the logged-in user, it also caches it in XtApplication. The constructor builds a
 * ShowResumeRequest that includes the current tokenid. mapperJson sends it through Netroid and
 * parses the reply into ShowResumeResponse. It then re-reads aid from its own request JSON to
 * decide whether to call setResume and checkinfo. Each failure posts a FailedEvent carrying 9.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.ShowResumeResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class ShowResumeInfoDao extends BaseDao {
	private String TAG = ShowApplicantInfoDao.class.getSimpleName();
	private String requestJson = null;
	private ShowResumeResponse response;
	String requestUrl = null;
	
	public ShowResumeInfoDao(Context context, String userid,String aid) {
		super(context);
		try {
			requestJson = gson.toJson(new ShowResumeRequest(userid,aid));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is the same endpoint ShowApplicantInfoDao calls, with the reply read as
		// ShowResumeResponse.
		requestUrl = WebServiceUrl.helperURL + "showapplicantinfo";
		L.d(TAG,requestUrl);

	}

	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try{   
					L.d(TAG, response);
					ShowResumeInfoDao.this.response = gson.fromJson(
					response, new TypeToken<ShowResumeResponse>(){}.getType());
					// Gson returns null for an empty body, and the return stops before the aid
					// lookup and caching.
					if(ShowResumeInfoDao.this.response == null) {
						postEvent(new FailedEvent(9));	
						return;
					}
					// the logged-in user's own resume is cached in the application
					JSONObject json = new JSONObject(requestJson);
					String aid =json.getString("aid");
					// The comparison is against the application's current userid at reply time,
					// not at request time.
					if(aid.equals(XtApplication.getInstance().getUserid())){
						XtApplication.getInstance().setResume(ShowResumeInfoDao.this.response);
						XtApplication.getInstance().checkinfo(ShowResumeInfoDao.this.response);
					}
					
					postEvent(ShowResumeInfoDao.this.response);
				}catch(Exception e) {
					// A JSON error here also covers failures in the aid lookup or caching, so a
					// valid resume can still end as code 9.
					e.printStackTrace();
					postEvent(new FailedEvent(9));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(9));
			}
		}, isUpdata);
	}
	
	/**
	 * Gson serializes userid, aid and tokenid under those names, and mapperJson depends on the aid
	 * key being present.
	 */
	public class ShowResumeRequest{
		private String userid;
		private String aid;
		private String tokenid;
		
		public ShowResumeRequest(String userid,String aid){
			this.userid = userid;
			this.aid = aid;
			// The token is read from XtApplication once at construction, so a later token change
			// does not reach a request that is already built.
			this.tokenid = XtApplication.getInstance().getTokenid();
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

		public String getTokenid() {
			return tokenid;
		}

		public void setTokenid(String tokenid) {
			this.tokenid = tokenid;
		}
		
		
	}
}
