/*
 * Requests a page of an enterprise's staff list and posts the parsed EnterprisepeopleResponse as
 * an event. The constructor serializes userid, companyid, the page size num and marktime through
 * EnterprisepeopleRequest, and it targets "getenterprisepeople" under helperURL. mapperJson sends
 * that body asynchronously, and the reply is parsed into the response field and posted. A parse
 * exception or a network error posts FailedEvent(110).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.EnterprisepeopleRequest;
import com.enterprise.protocol.response.EnterprisepeopleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取企业人员名单
 */
public class GetEnterprisepeopleDao extends BaseDao {
    /**
     * Static here, unlike the instance TAG fields of the sibling DAOs, and used only as a log
     * label.
     */
    private static final String TAG = "GetEnterprisepeopleDao";
    private String requestJson = null;
    String requestUrl = null;
    private EnterprisepeopleResponse response;

    /**
     * All four arguments go into the body unchanged. Nothing is checked here, so an empty
     * companyid or a zero num is sent as it is.
     */
    public GetEnterprisepeopleDao(Context context, String userid, String companyid, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new EnterprisepeopleRequest(userid, companyid, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getenterprisepeople";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    // A malformed reply throws here, and the catch posts code 110, the same code
                    // the network error path uses.
                    response = gson.fromJson(response01, new TypeToken<EnterprisepeopleResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(110));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(110));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(110));
            }
        }, isUpdate);
    }
}
