/*
 * Requests a job list from the server. The constructor builds a JobAttentionListRequest from the
 * type, job id, count and mark time, turns it into JSON with the inherited gson, and fixes the URL
 * from HttpUrl. mapperJson sends that JSON through Netroid. Its listener parses the reply into a
 * JobAttentionListResponse and posts it. A network error or a parse exception posts FailedEvent
 * with code 31 instead. The constructor must run first, because mapperJson only reads the
 * requestJson and requestUrl it leaves behind.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobAttentionListRequest;
import com.enterprise.protocol.response.JobAttentionListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能： 关注职位列表
 */

public class JobAttentionListDao  extends BaseDao {

    private String TAG = "JobAttentionListDao";

    private String requestJson = null;
    private JobAttentionListResponse response;
    String requestUrl = null;

    public JobAttentionListDao(Context context, int   type, String   jobinfoid,int num,String marktime) {
        super(context);
        try {
            // If serialization throws, the stack trace is printed and requestJson keeps its
            // initial null, but the URL below is still assigned, so mapperJson can still be
            // called.
            requestJson = gson.toJson(new JobAttentionListRequest(type,jobinfoid,num,marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.JOB_ATTENTION_LIST;
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    // The anonymous TypeToken subclass carries the full response type to Gson.
                    // Malformed JSON throws here and falls to the catch, which posts the same code
                    // 31 as a network error.
                    response = gson.fromJson(json, new TypeToken<JobAttentionListResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(31));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(31));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The inherited Listener handling runs before the failure event, so both happen
                // for each transport error.
                super.onError(error);
                postEvent(new FailedEvent(31));
            }
        }, isUpdate);
    }

}
