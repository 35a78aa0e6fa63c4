/*
 * Sends a userid, an id and an int type as a HandleCircleRequest to helperURL plus
 * "handlecircles", and parses the reply into a HandleCircleResponse. The constructor builds the
 * body and URL and must run before mapperJson. mapperJson sends them through Netroid and passes
 * the parsed response, or a FailedEvent(96), to postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.HandleCircleRequest;
import com.enterprise.protocol.response.HandleCircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 微圈操作Dao
 */
public class HandleCircleDao extends BaseDao {
    private HandleCircleResponse response;
    private String TAG = HandleCircleDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    /**
     * id and userid are both Strings and sit next to each other, so their order must follow
     * HandleCircleRequest(userid, id, type) exactly; a swap compiles without complaint.
     */
    public HandleCircleDao(Context context, String userid, String id, int type) {
        super(context);
        try {
            requestJson = gson.toJson(new HandleCircleRequest(userid, id, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "handlecircles";
        L.i(TAG, requestUrl);
    }

    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing precedes logging here, so when gson throws, the raw reply is not
                    // logged before the catch posts FailedEvent(96).
                    response = gson.fromJson(result, new TypeToken<HandleCircleResponse>() {
                    }.getType());
                    L.d(TAG, result);

                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(96);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(96);
                    postEvent(failedEvent);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(96);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
