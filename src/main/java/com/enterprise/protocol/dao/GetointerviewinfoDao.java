/*
 * Sends a user id and an mid as a GetointerviewinfoRequest to helperURL plus "getointerviewinfo",
 * and parses the reply into a GetointerviewinfoResponse. The constructor builds the JSON body and
 * URL and logs the URL. mapperJson later sends them through Netroid and reports through postEvent.
 * It uses FailedEvent(105) alike for a null parse, an exception while parsing and a network error.
 * The path is a string literal rather than a WebServiceUrl constant, so renaming the endpoint
 * means editing this constructor.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetointerviewinfoRequest;
import com.enterprise.protocol.response.GetointerviewinfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 面试信息Dao
 */
public class GetointerviewinfoDao extends BaseDao {
    private GetointerviewinfoResponse response;
    private String TAG = "GetointerviewlistDao";
    private String requestJson = null;
    String requestUrl = null;
    public GetointerviewinfoDao(Context context, String userid, String mid) {
        super(context);
        try {
            // A failure here leaves requestJson null; the exception is printed and construction
            // still completes.
            requestJson = gson.toJson(new GetointerviewinfoRequest(userid, mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getointerviewinfo";
        L.d(TAG, requestUrl);
    }
    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);

                    response = gson.fromJson(result, new TypeToken<GetointerviewinfoResponse>() {
                    }.getType());
                    // Malformed JSON throws into the catch below, while an empty reply makes gson
                    // return null and lands here.
                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(105);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(105);
                    postEvent(failedEvent);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(105);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
