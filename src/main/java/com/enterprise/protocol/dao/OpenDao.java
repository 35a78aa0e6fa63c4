/*
 * Sends a user id with rtype and type values to the OPEN_REQUEST endpoint and reports the reply as
 * an event. Besides serializing an OpenRequest, the constructor keeps rtype and type in fields. On
 * success the callback copies them onto the parsed OpenResponse before posting it, so subscribers
 * see the values this request was built with. Any parse or transport problem posts
 * FailedEvent(37).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.OpenRequest;
import com.enterprise.protocol.response.OpenResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class OpenDao extends BaseDao {
    private String TAG = "OpenDao";

    private   OpenResponse response;
    private   String requestJson = null;
    String requestUrl   = null;
    /**
     * Kept only so onSuccess can stamp them onto the response.
     */
    private   int rtype;
    private   int type;

    public OpenDao (Context context , String userid,int rtype ,int type) {
        super(context);
        try {
            requestJson = gson.toJson(new OpenRequest(userid, rtype, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rtype = rtype;
        this.type = type;
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OPEN_REQUEST;
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);
                    // Parsing, stamping and posting share one try block, so an exception in any of
                    // them ends in FailedEvent(37).
                    response  = gson.fromJson(result, new TypeToken<OpenResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(37));
                    }
                    // Whatever the reply carried for these two fields is overwritten with this
                    // instance's values.
                    response.rType = rtype;
                    response.type = type;
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(37));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // Transport errors post the same code 37 as parse errors.
                super.onError(error);
                postEvent(new FailedEvent(37));
            }

        }, isUpdate);
    }

}
