/*
 * Posts a share-interview-info request built from userid, phonenum and mid, and reports the reply
 * as an event. The constructor serializes a ShareInterviewinfoRequest and targets the
 * shareinterviewinfo path under helperURL. mapperJson sends it through Netroid and parses the
 * reply into ShareInterviewinfoResponse. Every failure branch posts a FailedEvent carrying 130.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ShareInterviewinfoRequest;
import com.enterprise.protocol.response.ShareInterviewinfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ShareInterviewinfoDao extends BaseDao {
	private final String TAG = ShareInterviewinfoDao.class.getSimpleName();
	private ShareInterviewinfoResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public ShareInterviewinfoDao(Context context, String userid,
			String phonenum, String mid) {
		super(context);
		try {
			requestJson = gson.toJson(new ShareInterviewinfoRequest(userid, phonenum, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the HttpUrl-based requests, this one joins the helperURL base with a literal path
		// string.
		requestUrl = WebServiceUrl.helperURL + "shareinterviewinfo";

	}

	public void mapperJson(boolean isUpdata) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							// The raw body is logged before parsing, so it still appears in the
							// log when gson later throws.
							L.d(TAG, response);
							ShareInterviewinfoDao.this.response = gson.fromJson(response,
									new TypeToken<ShareInterviewinfoResponse>() {
									}.getType());
							// Gson gives null for an empty body, which is reported with code 130.
							if (ShareInterviewinfoDao.this.response == null) {
								postEvent(new FailedEvent(130));
							}
							postEvent(ShareInterviewinfoDao.this.response);
						} catch (Exception e) {
							// Any parse exception ends with the same 130 code as a network error.
							e.printStackTrace();
							postEvent(new FailedEvent(130));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(130));
					}
				}, isUpdata);
	}

}
