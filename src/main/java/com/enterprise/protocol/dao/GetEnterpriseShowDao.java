/*
 * Fetches the enterprise showcase list for a user and posts the parsed GetEnterpriseShowResponse
 * as an event. The constructor serializes the user id through the nested GetEnterpriseShowRequest
 * and builds the URL from HttpUrl and GET_ENTERPRISE_SHOW_LIST. mapperJson sends the body
 * asynchronously, parses the reply into the response field and posts it. A parse exception or a
 * network error posts FailedEvent(81).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetEnterpriseShowResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取企业展示列表
 */
public class GetEnterpriseShowDao extends BaseDao {
    private String TAG = "GetEnterpriseShowDao";
    private GetEnterpriseShowResponse response;

    private String requestJson = null;

    String requestUrl = null;

    public GetEnterpriseShowDao(Context context, String userid) {
        super(context);
        try {
            // The nested request is an inner class, and creating it inside the constructor
            // supplies the outer instance it needs.
            requestJson = gson.toJson(new GetEnterpriseShowRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_SHOW_LIST;
        L.i(TAG, requestUrl);
    }

    /**
     * Uses the body fixed at construction, and isUpdate is passed through to Netroid untouched.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    response = gson.fromJson(response01, new TypeToken<GetEnterpriseShowResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(81));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(81));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(81));
            }
        }, isUpdate);
    }

    /**
     * Does not extend BaseRequest, so only the userid field declared here goes into the JSON body.
     */
    public class GetEnterpriseShowRequest {
        private String userid;

        public GetEnterpriseShowRequest(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
