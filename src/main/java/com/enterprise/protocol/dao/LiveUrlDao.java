/*
 * Looks up a stream address for one live id. The id is wrapped in a LiveUrlRequest and serialized
 * once in the constructor, and the URL is built from HttpUrl and GETLIVEURL. mapperJson sends the
 * request and posts the parsed LiveUrlResponse. Parse exceptions and network errors both post
 * FailedEvent with code 59.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.LiveUrlRequest;
import com.enterprise.protocol.response.LiveUrlResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 类的用途：根据直播id 返回直播流地址
 */
public class LiveUrlDao extends BaseDao {
    private final String TAG = "LiveUrlDao";

    private String requestJson = null;
    private LiveUrlResponse response;
    private String requestUrl = null;

    public LiveUrlDao(Context context, String id) {
        super(context);
        try {
            // The only input is the id string. A serialization exception leaves requestJson null.
            requestJson = gson.toJson(new LiveUrlRequest(id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETLIVEURL;
        // The resolved URL is logged once per instance.
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    // The anonymous TypeToken subclass supplies LiveUrlResponse as the target
                    // type. Malformed JSON throws into the catch below.
                    response = gson.fromJson(json, new TypeToken<LiveUrlResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(59));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(59));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Code 59 is posted after the inherited error handling, matching the parse-failure
                // code.
                postEvent(new FailedEvent(59));
            }
        }, isUpdate);
    }

}
