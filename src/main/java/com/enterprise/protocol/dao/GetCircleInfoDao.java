/*
 * Looks up a circle by userid and id and posts the parsed CircleinfoResponse, or FailedEvent(98)
 * on failure. Unlike the DAOs built on HttpUrl, its URL is helperURL plus the literal path
 * getcircleinfo. The constructor serializes CircleinfoRequest and fixes the URL, and mapperJson
 * sends the request through Netroid and handles the reply in the callback.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CircleinfoRequest;
import com.enterprise.protocol.response.CircleinfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetCircleInfoDao extends BaseDao {

    private String TAG = "CirclepeopleDao";
    private String requestJson = null;
    String requestUrl = null;
    private CircleinfoResponse response;

    public GetCircleInfoDao(Context context, String userid, String id) {
        super(context);
        try {
            requestJson = gson.toJson(new CircleinfoRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the path is a literal, changing the endpoint means editing this string rather
        // than a WebServiceUrl constant.
        requestUrl = WebServiceUrl.helperURL + "getcircleinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing happens before logging, so a reply that Gson rejects is not logged
                    // before the catch posts FailedEvent(98).
                    response = gson.fromJson(arg0, new TypeToken<CircleinfoResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    if (response == null) {
                        postEvent(new FailedEvent(98));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(98));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(98));
            }
        }, isUpdate);
    }
}
