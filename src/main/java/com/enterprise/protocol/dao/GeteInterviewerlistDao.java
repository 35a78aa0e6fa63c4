/*
 * Requests one page of an enterprise's interviewer list, filtered by userid, companyid and type,
 * with paging through num and marktime. The type value is kept in a field so every outcome carries
 * it. A parsed EInterviewerlistResponse gets the type through setType before it is posted. Each
 * failure path posts FailedEvent code 109 together with that same type.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.EInterviewerlistRequest;
import com.enterprise.protocol.response.EInterviewerlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GeteInterviewerlistDao extends BaseDao {

	private String TAG = "GetinterviewerlistDao";

	private String requestJson = null;

	String requestUrl = null;

	private EInterviewerlistResponse response;

	/**
	 * Holds the requested type so success and failure events can both report it.
	 */
	private int type;

	public GeteInterviewerlistDao(Context mContext, String userid,
			String companyid, int type, int num, String marktime) {
		super(mContext);
		try {
			// type is assigned before serialization, so it is set even if toJson throws.
			this.type = type;
			requestJson = gson.toJson(new EInterviewerlistRequest(userid,
					companyid, type, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "getenterpriseinterviewerlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<EInterviewerlistResponse>() {
											}.getType());
							if (response == null) {
								// Here FailedEvent takes the type as a second argument. Returning
								// skips setType on a null response.
								postEvent(new FailedEvent(109, type));
								return;
							}
							// The requested type is stamped onto the response before posting, so
							// subscribers receive it with the data.
							response.setType(type);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(109, type));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// Network errors also carry code 109 and the requested type.
						postEvent(new FailedEvent(109, type));
					}
				}, isUpDate);
	}
}
