/*
 * Posts a user id, a count and a marktime as a GetmymsgRequest JSON body to WebServiceUrl.HttpUrl
 * plus GETMYMSG, and turns the reply into a GetmymsgResponse. The constructor serializes the
 * request and builds the URL once. mapperJson then sends it through Netroid, passing cacheResponse
 * straight on, and its listener hands either the parsed response or a FailedEvent(5) to postEvent.
 * The response is kept in a field, so only the most recent reply stays on the instance.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetmymsgRequest;
import com.enterprise.protocol.response.GetmymsgResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 消息Dao
 */
public class GetmymsgDao extends BaseDao {
    private GetmymsgResponse response;
    private String TAG = GetmymsgDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public GetmymsgDao(Context context, String userid, int count, String marktime) {
        super(context);
        try {
            // If serialization throws, the exception is only printed, requestJson stays null, and
            // mapperJson later passes that null to Netroid.
            requestJson = gson.toJson(new GetmymsgRequest(userid, count, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETMYMSG;
    }

    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The raw reply is logged before parsing, so it is visible even when gson
                    // rejects it.
                    L.d(TAG, result);

                    response = gson.fromJson(result, new TypeToken<GetmymsgResponse>() {
                    }.getType());
                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(5);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(5);
                    postEvent(failedEvent);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(5);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
