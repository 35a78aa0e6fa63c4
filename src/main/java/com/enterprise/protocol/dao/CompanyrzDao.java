/*
 * Sends a user id, an image id, an image URL and an integer rz to the helper service's companyrz
 * endpoint and reports the reply as an event. The constructor serializes them through
 * CompanyrzRequest, then builds and logs the URL. mapperJson sends those stored strings via
 * Netroid and passes isUpdate along. Replies are parsed into CompanyrzResponse, and parse
 * exceptions and Netroid errors are posted as FailedEvent 87.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CompanyrzRequest;
import com.enterprise.protocol.response.CompanyrzResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 企业认证
 */
public class CompanyrzDao extends BaseDao {

    private String TAG = "CompanyrzDao";
    private CompanyrzResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public CompanyrzDao(Context context, String userid, String imgid, String imgurl,int rz) {
        super(context);
        try {
            // A Gson failure is caught and printed, leaving requestJson null while the URL is
            // still set.
            requestJson = gson.toJson(new CompanyrzRequest(userid, imgid,imgurl,rz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "companyrz";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            // The reply is logged before parsing, so even a body that makes Gson
                            // throw appears in the log.
                            L.d(TAG, arg0);
                            response = gson.fromJson(arg0,
                                    new TypeToken<CompanyrzResponse>() {
                                    }.getType());
                            if (response == null) {
                                postEvent(new FailedEvent(87));
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(87));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // The inherited Listener handling runs first, then failure code 87 is
                        // posted.
                        super.onError(error);
                        postEvent(new FailedEvent(87));
                    }

                }, isUpdate);
    }

}
