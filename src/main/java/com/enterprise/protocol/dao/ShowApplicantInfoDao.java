/*
 * Fetches one applicant's details for a userid and aid, and reports the reply as an event. The
 * constructor serializes a ShowApplicantInfoRequest and points at the showapplicantinfo path under
 * helperURL. mapperJson sends it through Netroid and parses the reply into
 * ShowApplicantInfoResponse. Each failure posts a FailedEvent carrying 9, the code
 * ShowResumeInfoDao also uses for the same endpoint.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ShowApplicantInfoRequest;
import com.enterprise.protocol.response.ShowApplicantInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ShowApplicantInfoDao extends BaseDao {
	private String TAG = ShowApplicantInfoDao.class.getSimpleName();
	private String requestJson = null;
	private ShowApplicantInfoResponse response;
	String requestUrl = null;
	
	public ShowApplicantInfoDao(Context context, String userid,String aid) {
		super(context);
		try {
			requestJson = gson.toJson(new ShowApplicantInfoRequest(userid,aid));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// ShowResumeInfoDao posts to this same showapplicantinfo path but parses the reply into a
		// different response type.
		requestUrl = WebServiceUrl.helperURL + "showapplicantinfo";

	}

	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try{   
					// Logging comes before parsing, so a malformed body is still recorded before
					// the catch handles it.
					L.d(TAG, response);
					ShowApplicantInfoDao.this.response = gson.fromJson(
					response, new TypeToken<ShowApplicantInfoResponse>(){}.getType());
					// An empty reply becomes null here and is reported with code 9.
					if(ShowApplicantInfoDao.this.response == null) {
						postEvent(new FailedEvent(9));	
					}
					postEvent(ShowApplicantInfoDao.this.response);
				}catch(Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(9));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				// Network and server errors post code 9, the same as parse failures.
				super.onError(error);
				postEvent(new FailedEvent(9));
			}
		}, isUpdata);
	}
}
