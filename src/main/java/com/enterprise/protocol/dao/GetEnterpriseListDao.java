/*
 * Looks up the enterprises linked to a phone number and posts the parsed GetEnterpriseListResponse
 * as an event. The phone number is serialized once in the constructor into the JSON body, and the
 * URL joins HttpUrl with GET_ENTERPRISE_LIST. mapperJson sends the request asynchronously, and the
 * reply is logged, parsed with Gson into the response field and posted. A parse exception or a
 * network error posts FailedEvent(38).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetEnterpriseListRequest;
import com.enterprise.protocol.response.GetEnterpriseListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:按手机号获取企业列表
 */
public class GetEnterpriseListDao extends BaseDao {
    private String TAG = "GetEnterpriseListDao";
    /**
     * Holds the most recent parsed reply, and each successful call overwrites it.
     */
    private GetEnterpriseListResponse response;

    private String requestJson = null;

    String requestUrl = null;

    public GetEnterpriseListDao(Context context, String phonenum) {
        super(context);
        try {
            // A serialization failure is only printed, which leaves requestJson null for the later
            // send.
            requestJson = gson.toJson(new GetEnterpriseListRequest(phonenum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_LIST;
        L.i(TAG, requestUrl);
    }

    /**
     * isUpdate is forwarded to Netroid as is.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    // The anonymous TypeToken subclass supplies Gson with the target type.
                    response = gson.fromJson(response01, new TypeToken<GetEnterpriseListResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(38));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(38));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(38));
            }
        }, isUpdate);
    }
}
