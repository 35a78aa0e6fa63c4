/*
 * Sends a phone number and password as a LoginRequest to the URL built from HttpUrl and LOGIN. The
 * reply is parsed into a LoginResponse and posted. A network error or a parse exception posts
 * FailedEvent with code 2. As in the sibling DAOs, the constructor prepares the body and URL, and
 * mapperJson only sends them.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.LoginRequest;
import com.enterprise.protocol.response.LoginResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能：登录
 */
public class LoginDao extends BaseDao {

    private String TAG = "LoginDao";

    private String requestJson = null;
    private LoginResponse response;
    String requestUrl = null;


    public LoginDao(Context context, String phonenum, String password) {
        super(context);
        try {
            // LoginRequest is built from phonenum then password. A serialization exception leaves
            // requestJson null, but the URL is still set.
            requestJson = gson.toJson(new LoginRequest(phonenum, password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.LOGIN;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The reply is logged at info level here, while most sibling DAOs use L.d.
                    L.i(TAG, json);
                    response = gson.fromJson(json, new TypeToken<LoginResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(2));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The parse-failure catch posts code 2, the same code as the onError path
                    // below.
                    postEvent(new FailedEvent(2));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The inherited error handling runs first, then the fixed code 2 is posted.
                postEvent(new FailedEvent(2));
            }
        }, isUpdate);
    }

}
