/*
 * Fetches the ad list from GET_ADLIST under HttpUrl without any request fields. The body is fixed
 * at construction, and mapperJson sends it through Netroid. On success a parsed GetAdlistResponse
 * is posted. A parse exception or a network error posts FailedEvent(14) instead.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetAdlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetAdlistDao extends BaseDao {

	private String TAG = "GetAdlistDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetAdlistResponse response;

	public GetAdlistDao(Context context) {
		super(context);
		// No request object is serialized here, so unlike the other DAOs this body cannot be left
		// null by a Gson failure.
		requestJson = "";
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ADLIST;
        L.i(GetAdlistDao.class, " requestUrl：" + requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
                            response = gson.fromJson(arg0, new TypeToken<GetAdlistResponse>() {
                            }.getType());
							// The reply is logged only after parsing. A body that Gson rejects
							// goes straight to the catch without being logged.
							L.d(GetAdlistDao.class, arg0);
                            if (response == null) {
                                postEvent(new FailedEvent(14));
                            }
                            postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
                            postEvent(new FailedEvent(14));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
                        postEvent(new FailedEvent(14));
					}
				}, isUpdate);
	}

}
