/*
 * Requests an applicant list for a userid filtered by type, with num and marktime also sent. The
 * reply is reported as an event. The constructor serializes a ShowApplicantListRequest and targets
 * the showapplicantlist path under helperURL. mapperJson sends it through Netroid and parses the
 * body into ShowApplicantListResponse. Each failure posts a FailedEvent carrying 8.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ShowApplicantListRequest;
import com.enterprise.protocol.response.ShowApplicantListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ShowApplicantListDao extends BaseDao{
	private String TAG = ShowApplicantListDao.class.getSimpleName();
	private String requestJson = null;
	private ShowApplicantListResponse response;
	String requestUrl = null;
	public ShowApplicantListDao(Context context,String userid, int type, int num, 
			String marktime) {
		super(context);
		try {
			// Arguments pass straight into the request object unchanged, and if serialization
			// throws, requestJson stays null.
			requestJson = gson.toJson(new ShowApplicantListRequest(userid, type, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "showapplicantlist";
	}

	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try{
					// The body is logged first, so it is visible even when parsing fails.
					L.d(TAG, response);
					ShowApplicantListDao.this.response = gson.fromJson(
							response, new TypeToken<ShowApplicantListResponse>() {}.getType());
					// Gson maps an empty body to null, which is reported with code 8.
					if(ShowApplicantListDao.this.response == null) {
						postEvent(new FailedEvent(8));	
					}
					postEvent(ShowApplicantListDao.this.response);
				}catch(Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(8));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				// Runs the Listener's default handling, then posts failure code 8.
				super.onError(error);
				postEvent(new FailedEvent(8));
			}
		}, isUpdata);
	}
}
