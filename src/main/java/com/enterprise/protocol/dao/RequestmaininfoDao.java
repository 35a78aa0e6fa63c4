/*
 * Loads main-page information for a user in pages. The constructor serializes a MaininfoRequest
 * built from userid, type, num and marktime and sets the URL to helperURL plus requestmaininfo.
 * mapperJson sends it with Netroid and parses the answer into a MaininfoResponse. The parsed
 * object goes to postEvent, while an exception, a null parse and a network error each post a
 * FailedEvent with code 107.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.MaininfoRequest;
import com.enterprise.protocol.response.MaininfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RequestmaininfoDao extends BaseDao {
    private String TAG = RequestjobfairlistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private MaininfoResponse response;

    public RequestmaininfoDao(Context context, String userid, int type, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new MaininfoRequest(userid, type, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL
                + "requestmaininfo";

    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    // Each completed request replaces the response field, so a second call
                    // overwrites the earlier result.
                    response = gson.fromJson(json,
                            new TypeToken<MaininfoResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(107));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(107));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(107));
            }
        }, isUpdate);
    }
}
