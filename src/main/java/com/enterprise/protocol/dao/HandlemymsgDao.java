/*
 * Sends a userid, a msgid and an int type as a HandlemymsgRequest to WebServiceUrl.HttpUrl plus
 * HANDLEMYMSG, and parses the reply into a HandlemymsgResponse. The constructor builds the JSON
 * body and URL without logging them. mapperJson sends them through Netroid and passes either the
 * parsed response or a FailedEvent(5) to postEvent. GetmymsgDao posts FailedEvent(5) as well, so a
 * subscriber that looks only at that code cannot tell the two requests apart.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.HandlemymsgRequest;
import com.enterprise.protocol.response.HandlemymsgResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 消息操作Dao
 */
public class HandlemymsgDao extends BaseDao {
    private HandlemymsgResponse response;
    private String TAG = HandlemymsgDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public HandlemymsgDao(Context context, String userid, String msgid, int type) {
        super(context);
        try {
            // If serialization throws, requestJson remains null and is still what mapperJson
            // sends.
            requestJson = gson.toJson(new HandlemymsgRequest(userid, msgid, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.HANDLEMYMSG;
    }

    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);
                    response = gson.fromJson(result, new TypeToken<HandlemymsgResponse>() {
                    }.getType());
                    // An empty reply gives a null from gson and reaches this branch; malformed
                    // JSON goes to the catch instead.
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
