/*
 * Searches circles by userid, rtype, city and keyword, with paging through num and marktime. The
 * JSON body goes to the helper service's getcircles path. postEvent then receives the parsed
 * GetcircleResponse or FailedEvent code 92.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetcirclesRequest;
import com.enterprise.protocol.response.GetcircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetcirclesDao extends BaseDao {

	private String TAG = "GetcirclesDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetcircleResponse response;

	public GetcirclesDao(Context mContext, String userid, int rtype,
			String city, String keyword, int num, String marktime) {
		super(mContext);
		try {
			// The six arguments pass into GetcirclesRequest in the same order. If serialization
			// fails, requestJson is left null.
			requestJson = gson.toJson(new GetcirclesRequest(userid, rtype,
					city, keyword, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This URL uses helperURL with a literal path, not HttpUrl with a WebServiceUrl constant.
		requestUrl = WebServiceUrl.helperURL + "getcircles";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Any exception during parsing or logging is turned into code 92 by
							// the catch.
							response = gson.fromJson(arg0,
									new TypeToken<GetcircleResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(92));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(92));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Network failures share code 92 with parse failures.
						super.onError(error);
						postEvent(new FailedEvent(92));
					}
				}, isUpDate);
	}
}
