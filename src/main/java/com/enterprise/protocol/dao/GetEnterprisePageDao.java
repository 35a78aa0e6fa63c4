/*
 * Loads an enterprise's home page data for a given user and posts the parsed
 * GetEnterprisePageResponse as an event. The constructor packs userid, id and companyid into a
 * GetEnterprisePageRequest, serializes it once and targets the "getenterprisepage" endpoint under
 * helperURL. mapperJson sends that fixed body asynchronously, and the listener parses the reply
 * into the response field and posts it. A parse exception or a network error posts
 * FailedEvent(67).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetEnterprisePageRequest;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取企业主页信息
 */
public class GetEnterprisePageDao extends BaseDao {
    private String TAG = "GetCompanyPageDao";
    private GetEnterprisePageResponse response;

    private String requestJson = null;

    String requestUrl = null;

    /**
     * The arguments come in the order userid, id, companyid and are passed to the request
     * constructor in that same order.
     */
    public GetEnterprisePageDao(Context context, String userid, String id, String companyid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetEnterprisePageRequest(userid, id, companyid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint name is a literal appended to helperURL, not a WebServiceUrl constant.
        requestUrl = WebServiceUrl.helperURL + "getenterprisepage";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    // A body that Gson cannot parse throws here and lands in the catch below.
                    response = gson.fromJson(response01, new TypeToken<GetEnterprisePageResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(67));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(67));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Code 67 matches the one in the catch above, so a subscriber gets the same
                // failure event for transport errors and parse errors.
                postEvent(new FailedEvent(67));
            }
        }, isUpdate);
    }
}
