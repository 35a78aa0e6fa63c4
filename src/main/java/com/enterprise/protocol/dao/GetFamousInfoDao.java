/*
 * Fetches one famous-person detail record and posts the parsed GetFamousInfoResponse as an event.
 * The constructor serializes id, userid and aid through GetFamousInfoRequest into a fixed JSON
 * body and targets "getfamousinfo" under helperURL. mapperJson sends the body asynchronously, and
 * the listener logs and parses the reply into the response field before posting it. A parse
 * exception or a network error posts FailedEvent(47).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetFamousInfoRequest;
import com.enterprise.protocol.response.GetFamousInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取入驻名人详情
 */
public class GetFamousInfoDao extends BaseDao {
    private String TAG = "GetFamousInfoDao";
    private GetFamousInfoResponse response;

    private String requestJson = null;

    String requestUrl = null;

    /**
     * The order here is id, userid, aid, unlike the userid-first order of the list DAOs, and it is
     * passed to the request in this same order.
     */
    public GetFamousInfoDao(Context context, String id, String userid, String aid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetFamousInfoRequest(id, userid, aid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getfamousinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    // The parsed reply replaces any earlier value of the response field.
                    response = gson.fromJson(response01, new TypeToken<GetFamousInfoResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(47));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(47));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Code 47 is shared with the catch above, so subscribers cannot tell transport
                // errors from parse errors by the code alone.
                postEvent(new FailedEvent(47));
            }
        }, isUpdate);
    }
}
