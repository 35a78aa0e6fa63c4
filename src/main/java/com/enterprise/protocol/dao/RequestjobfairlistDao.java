/*
 * Requests one page of the job-fair list and tags the reply with the list type it asked for. The
 * constructor stores type, serializes a JobfairlistRequest built from userid, companyid, type, num
 * and marktime, and builds the URL from helperURL and requestjobfairlist. mapperJson sends the
 * body through Netroid. The listener parses a JobfairlistResponse, stamps it with the stored type
 * and posts it, and each failure path posts FailedEvent(113, type).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobfairlistRequest;
import com.enterprise.protocol.response.JobfairlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RequestjobfairlistDao extends BaseDao {
    private String TAG = RequestjobfairlistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private JobfairlistResponse response;
    /**
     * Kept past the constructor because the asynchronous callbacks need it to label both responses
     * and failures.
     */
    private int type;

    public RequestjobfairlistDao(Context context, String userid, String companyid, int type, int num, String marktime) {
        super(context);

        try {
            this.type = type;
            requestJson = gson.toJson(new JobfairlistRequest(userid, companyid, type, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL
                + "requestjobfairlist";
        L.d(TAG, requestUrl);
    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<JobfairlistResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(113, type));
                    }
                    // Copies the requested type onto the parsed object so subscribers can tell
                    // apart replies to requests made with different type values.
                    response.setType(type);
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(113, type));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(113, type));
            }
        }, isUpdate);
    }
}
