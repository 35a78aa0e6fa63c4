/*
 * Sends a join request made of a user id and a code to the "joinenterprise" endpoint under
 * helperURL. It follows the same two-step pattern as the other DAOs here: the constructor prepares
 * the JSON body, and mapperJson sends it and turns the reply into a posted JoinenterpriseResponse.
 * Parse exceptions and network errors both post FailedEvent with code 111.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JoinenterpriseRequest;
import com.enterprise.protocol.response.JoinenterpriseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能：加入企业
 */

public class JoinenterpriseDao extends BaseDao {
    private static final String TAG ="JoinenterpriseDao" ;

    private String requestJson = null;
    private JoinenterpriseResponse response;
    String requestUrl = null;

    public JoinenterpriseDao(Context context, String userid,String code) {
        super(context);
        try {
            // JoinenterpriseRequest is built from userid and code in that order. If Gson throws,
            // requestJson stays null.
            requestJson = gson.toJson(new JoinenterpriseRequest(userid,code));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path segment is a string literal here rather than a WebServiceUrl constant, so a
        // change to the server route means editing this line.
        requestUrl = WebServiceUrl.helperURL +"joinenterprise";

    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The raw reply is logged before parsing, so even a body that fails to parse
                    // appears in the debug log.
                    L.d(TAG,json);
                    response = gson.fromJson(json, new TypeToken<JoinenterpriseResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(111));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(111));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // Only the fixed code 111 is posted; the NetroidError itself is not passed on in
                // the event.
                super.onError(error);
                postEvent(new FailedEvent(111));
            }
        }, isUpdate);
    }

}
