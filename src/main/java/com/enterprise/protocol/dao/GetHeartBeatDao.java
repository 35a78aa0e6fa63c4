/*
 * Polls the heartbeat endpoint for a user and hands the parsed GetHeartBeatResponse to a
 * caller-supplied Handler, not to the event bus. The constructor keeps the Handler, serializes
 * euserid and marktime through GetHeartBeatRequest and builds the URL from HttpUrl and
 * GET_HEART_BEAT. On success the listener parses the reply, and sendMessage delivers it as message
 * 43. A null parse posts FailedEvent(43) through postEvent. Parse exceptions are only printed, and
 * network errors go only to the listener superclass.
 */
package com.enterprise.protocol.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetHeartBeatRequest;
import com.enterprise.protocol.response.GetHeartBeatResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取心跳，结果通过Handler回传
 */
public class GetHeartBeatDao extends BaseDao {
    private String TAG = "GetHeartBeatDao";
    private GetHeartBeatResponse response;

    private String requestJson = null;

    String requestUrl = null;
    /**
     * Must be non-null before a successful reply arrives, because sendMessage uses it without a
     * check.
     */
    private Handler mHandler;

    public GetHeartBeatDao(Context context, String euserid, String marktime, Handler mHandler) {
        super(context);
        this.mHandler = mHandler;
        try {
            requestJson = gson.toJson(new GetHeartBeatRequest(euserid, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_HEART_BEAT;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    response = gson.fromJson(response01, new TypeToken<GetHeartBeatResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(43));
                        // Returning here keeps a null response from ever reaching the Handler.
                        return;
                    }
                    // Called inside the try, so any exception thrown from sendMessage, including
                    // one from a null Handler, is caught and printed.
                    sendMessage(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
            }
        }, isUpdate);
    }

    /**
     * obtainMessage takes a pooled Message with what set to 43 and this Handler as its target. The
     * response travels in obj, and the Handler processes it on the thread of its Looper.
     */
    protected void sendMessage(GetHeartBeatResponse response) {
        Message message = mHandler.obtainMessage(43);
        message.obj = response;
        mHandler.sendMessage(message);
    }
}
