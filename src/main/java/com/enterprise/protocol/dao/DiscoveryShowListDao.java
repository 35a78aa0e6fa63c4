/*
 * Fetches the discovery list from HttpUrl plus DISCOVERY_SHOW_LIST for a user id, city, type and
 * jobfarid, together with num and marktime. The constructor stores the serialized request.
 * mapperJson logs the URL and sends the request. Its listener posts the parsed
 * DiscoveryShowListResponse, or FailedEvent(17) when parsing throws or the request fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.DiscoveryShowListRequest;
import com.enterprise.protocol.response.DiscoveryShowListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class DiscoveryShowListDao extends BaseDao {
	
	private String TAG = DiscoveryShowListDao.class.getSimpleName();
	private DiscoveryShowListResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DiscoveryShowListDao(Context context,String userid, String city, int type, String jobfarid, int num, String marktime) {
		super(context);
		try {
			// All six arguments go into the request as given. Nothing in this class checks or
			// defaults them, so a zero num or a null marktime is passed on unchanged.
			requestJson = gson.toJson(new DiscoveryShowListRequest(userid, city, type,jobfarid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DISCOVERY_SHOW_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// The URL is logged again at send time, so each call to mapperJson leaves its own log line
		// besides the one from the constructor.
		L.i(DiscoveryShowListDao.class, "requestUrl：" + requestUrl);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							response = gson.fromJson(result,
									new TypeToken<DiscoveryShowListResponse>() {
									}.getType());
							L.d(TAG, result);
							if (null == response)
								postEvent(new FailedEvent(17));
							postEvent(response);
							// A successfully parsed reply is logged twice, once through L.d with
							// the string TAG and once here with the class as the tag.
							L.i(DiscoveryShowListDao.class,"response：" + result);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse exceptions and onError share code 17.
							postEvent(new FailedEvent(17));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(17));
					}
				}, isUpdate);
	}
}
