/*
 * Sends a password reset to HttpUrl plus RESET_PASSWORD, carrying a phone number, the new password
 * and a code. The constructor prepares the JSON body from a ResetPasswordRequest. mapperJson posts
 * it through Netroid and parses the reply into a ResetPasswordResponse. The parsed reply is handed
 * to postEvent, and a thrown exception, a null parse or a NetroidError each produce a FailedEvent
 * with code 4.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ResetPasswordRequest;
import com.enterprise.protocol.response.ResetPasswordResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ResetPasswordDao extends BaseDao {
    private String requestJson = null;
    String requestUrl = null;
    private ResetPasswordResponse response;
    private String TAG = ResetPasswordDao.class.getSimpleName();

    public ResetPasswordDao(Context context, String phonenum, String password, String code) {
        super(context);
        try {
            // The password travels inside this JSON string, which is built once and reused if
            // mapperJson is called again.
            requestJson = gson.toJson(new ResetPasswordRequest(phonenum, password, code));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.RESET_PASSWORD;

    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    // The raw reply is logged before parsing, so malformed bodies still show up in
                    // the log.
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<ResetPasswordResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(4));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(4));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(4));
            }
        }, isUpdate);
    }
}
