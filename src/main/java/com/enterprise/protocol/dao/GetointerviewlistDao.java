/*
 * Sends userid, type, count and marktime, serialized into a GetointerviewlistRequest, to helperURL
 * plus "getointerviewlist". The constructor prepares the body and URL. mapperJson sends them with
 * Netroid, passing cacheResponse through, and the anonymous Listener parses the reply into a
 * GetointerviewlistResponse for postEvent. Every failure path posts FailedEvent(69): gson
 * returning null, gson throwing, or Netroid calling onError.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetointerviewlistRequest;
import com.enterprise.protocol.response.GetointerviewlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 面试列表Dao
 */
public class GetointerviewlistDao extends BaseDao {
    private GetointerviewlistResponse response;
    private String TAG = GetointerviewlistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    /**
     * The argument order must match GetointerviewlistRequest's constructor: userid, type, count,
     * marktime. type and count are both ints, so swapping them compiles silently.
     */
    public GetointerviewlistDao(Context context, String userid,int type, int count, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new GetointerviewlistRequest(userid, type, count, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getointerviewlist";
        L.d(TAG, requestUrl);
    }
    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);

                    response = gson.fromJson(result, new TypeToken<GetointerviewlistResponse>() {
                    }.getType());
                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(69);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(69);
                    postEvent(failedEvent);
                }
            }

            // A transport failure first runs the Listener's own onError, then posts the same
            // FailedEvent(69) as a parsing failure.
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(69);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
