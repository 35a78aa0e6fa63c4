/*
 * Sends a userid to the helper path getcompanycode and posts the parsed CompanycodeResponse, or
 * FailedEvent(112) on failure. The URL is helperURL plus a literal path, not an HttpUrl constant.
 * The constructor builds the body and URL once, so mapperJson can be called repeatedly to resend
 * the same body.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CompanycodeRequest;
import com.enterprise.protocol.response.CompanycodeResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetCompanycodeDao extends BaseDao {

    /**
     * Static and final, so all instances share one tag, unlike the per-instance TAG fields in the
     * other DAOs.
     */
    private final static String TAG = "JoinenterpriseDao";
    private String requestJson = null;
    String requestUrl = null;
    private CompanycodeResponse response;

    public GetCompanycodeDao(Context context, String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new CompanycodeRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other constructors, this one does not log the URL it builds.
        requestUrl = WebServiceUrl.helperURL + "getcompanycode";
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // The raw reply is logged under TAG before Gson parses it, so it is recorded
                    // even when parsing throws.
                    L.d(TAG, arg0);
                    response =  gson.fromJson(arg0, new TypeToken<CompanycodeResponse>() {
                    }.getType());
                    if (response==null) {
                        postEvent(new FailedEvent(112));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(112));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(112));
            }
        }, isUpdate);
    }

}
