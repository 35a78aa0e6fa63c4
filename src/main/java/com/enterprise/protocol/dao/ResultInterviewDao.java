/*
 * Reports an interview result for a user and an mid value to the helper service's resultinterview
 * endpoint. The constructor serializes a ResultInterview object holding userid, mid and the
 * integer result. mapperJson sends it through Netroid and parses the reply into a
 * ResultInterviewResponse. A successful parse goes to postEvent, and each failure path posts a
 * FailedEvent with code 125.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ResultInterview;
import com.enterprise.protocol.response.ResultInterviewResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class ResultInterviewDao  extends BaseDao {
    private String TAG = ResultInterviewDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private ResultInterviewResponse response;

    public ResultInterviewDao(Context context, String userid,String mid,int result) {
        super(context);

        try {
            // result is passed on as an int; no range of allowed values is checked here.
            requestJson = gson.toJson(new ResultInterview(userid,mid,result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL
                + "resultinterview";

    }
    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<ResultInterviewResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(125));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(125));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(125));
            }
        }, isUpdate);
    }
}
