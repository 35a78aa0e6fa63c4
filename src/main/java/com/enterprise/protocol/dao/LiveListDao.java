/*
 * Loads a page of live sessions for a user. The constructor serializes the user id, count and mark
 * time into a LiveListRequest and builds the URL. mapperJson sends it through Netroid and posts
 * the parsed LiveListResponse. A transport error or a parse exception posts FailedEvent with code
 * 58. Each instance keeps one fixed request body, so a different count or mark time needs a new
 * instance.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.LiveListRequest;
import com.enterprise.protocol.response.LiveListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 类的用途：直播列表
 */

public class LiveListDao extends BaseDao {
    private final String TAG = "LiveListDao";

    private String requestJson = null;
    private LiveListResponse response;
    private String requestUrl = null;

    public LiveListDao(Context context,String userid, int num, String marktime) {
        super(context);
        try {
            // LiveListRequest is built from userid, num and marktime in that order. If toJson
            // throws, requestJson stays null.
            requestJson = gson.toJson(new LiveListRequest(userid,num,marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint path is a literal joined to helperURL.
        requestUrl = WebServiceUrl.helperURL +"getlivelist";
        // The URL is logged at info level during construction.
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The reply is logged before Gson parses it, so failed bodies also reach the
                    // log.
                    L.d(TAG, json);
                    response = gson.fromJson(json, new TypeToken<LiveListResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(58));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(58));
                }
            }
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The error is reported with code 58, the same code used for parse failures.
                postEvent(new FailedEvent(58));
            }
        }, isUpdate);
    }

}
