/*
 * Sends a single userid to GET_COMPANY_ID under HttpUrl and reports the reply as an event. The
 * constructor serializes GetCompanyIdRequest and logs the URL. mapperJson sends the stored body
 * through Netroid and passes isUpdate on unchanged. In the callback the reply is logged, parsed
 * into a GetCompanyIdResponse and posted. Both exceptions and network errors post
 * FailedEvent(108).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetCompanyIdRequest;
import com.enterprise.protocol.response.GetCompanyIdResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetCompanyIdDao extends BaseDao {

    private String TAG = "GetCompanyIdDao";
    private String requestJson = null;
    String requestUrl = null;
    private GetCompanyIdResponse response;

    public GetCompanyIdDao(Context context, String userid) {
        super(context);
        try {
            // userid is the only input. A Gson failure leaves requestJson null without stopping
            // construction.
            requestJson = gson.toJson(new GetCompanyIdRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COMPANY_ID;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetCompanyIdResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(108));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(108));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The Listener's default error handling runs before the failure event is posted.
                super.onError(error);
                postEvent(new FailedEvent(108));
            }
        }, isUpdate);
    }
}
