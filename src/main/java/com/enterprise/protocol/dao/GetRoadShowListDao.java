/*
 * Fetches one page of a road-show list. The constructor turns userid, num and marktime into a JSON
 * body and builds the endpoint URL. mapperJson sends that body through Netroid and passes the
 * outcome to the inherited postEvent: the Gson-parsed GetRoadShowListResponse on success, or
 * FailedEvent code 50 on failure. Call the constructor first, because mapperJson reads the two
 * strings it prepared.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetRoadShowListRequest;
import com.enterprise.protocol.response.GetRoadShowListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetRoadShowListDao extends BaseDao {

	private String TAG = "GetRoadShowListDao";

	private String requestJson = null;

	String requestUrl = null;

	private GetRoadShowListResponse response;

	public GetRoadShowListDao(Context mContext, String userid, int num,
			String marktime) {
		super(mContext);
		// If serialization throws, the exception is only printed and requestJson stays null. The
		// URL is still built.
		try {
			requestJson = gson.toJson(new GetRoadShowListRequest(userid, num,
					marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ROAD_SHOW_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpDate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							// The anonymous TypeToken subclass gives Gson the full response type.
							// Any parse exception goes to the catch below and becomes code 50.
							response = gson.fromJson(arg0,
									new TypeToken<GetRoadShowListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(50));
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(50));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// After the base listener has handled the error, a transport failure
						// reports the same code 50 as a parse failure.
						super.onError(error);
						postEvent(new FailedEvent(50));
					}
				}, isUpDate);
	}
}
