/*
 * Sends one user id to the helper service's clearenterpriseinfo endpoint and reports the reply as
 * an event. The constructor serializes the inner ClearEnterpriseinfoRequest, whose only field is
 * userid, then builds and logs the URL. mapperJson must come after the constructor because it
 * sends those stored strings through Netroid. A reply is parsed into ClearEnterpriseinfoResponse.
 * Parse exceptions and Netroid errors are both posted as FailedEvent 131, so subscribers cannot
 * tell them apart by code.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.ClearEnterpriseinfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ClearEnterpriseinfoDao extends BaseDao {

    private String TAG = "ClearEnterpriseinfoDao";
    private ClearEnterpriseinfoResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public ClearEnterpriseinfoDao(Context context, String userid) {
        super(context);
        try {
            // Any exception from Gson is caught and printed, leaving requestJson at its initial
            // null.
            requestJson = gson.toJson(new ClearEnterpriseinfoRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "clearenterpriseinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            L.d(TAG, arg0);
                            // The TypeToken subclass keeps ClearEnterpriseinfoResponse as the
                            // target type; an empty reply body makes Gson return null rather than
                            // throw, which is the case the null check below handles.
                            response = gson.fromJson(arg0,
                                    new TypeToken<ClearEnterpriseinfoResponse>() {
                                    }.getType());
                            if (response == null) {
                                postEvent(new FailedEvent(131));
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(131));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(131));
                    }

                }, isUpdate);
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ClearEnterpriseinfoDao instance,
     * which the constructor supplies.
     */
    public class ClearEnterpriseinfoRequest {
        private String userid;

        public ClearEnterpriseinfoRequest(String userid) {
            super();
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
