/*
 * Posts userid, jobinfoid, isregist, counts and marktime to helperURL plus
 * WebServiceUrl.GET_JOBANSWERLIST, and parses the reply into a JobAnswerlistResponse. The body is
 * built with JobInvitelistRequest, so this endpoint shares that request shape, and any change to
 * JobInvitelistRequest changes what this call sends too. The constructor prepares the body and
 * URL. mapperJson sends them through Netroid and passes the parsed response or a FailedEvent(137)
 * to postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobInvitelistRequest;
import com.enterprise.protocol.response.JobAnswerlistResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 职位回答列表 Dao
 * */
public class JobAnswerlistDao extends BaseDao {
    private JobAnswerlistResponse response;
    private String TAG = JobAnswerlistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    /**
     * isregist and counts are adjacent ints passed in this order to JobInvitelistRequest, so the
     * compiler would not catch a swap.
     */
    public JobAnswerlistDao(Context context, String userid, String jobinfoid, int isregist, int counts, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new JobInvitelistRequest(userid, jobinfoid , isregist , counts , marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBANSWERLIST;
        L.i(TAG, requestUrl);
    }

    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    response = gson.fromJson(result, new TypeToken<JobAnswerlistResponse>() {
                    }.getType());
                    L.d(TAG, result);

                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(137);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(137);
                    postEvent(failedEvent);
                }
            }

            // A network error runs the Listener's own onError first, then posts the same
            // FailedEvent(137) used for parse failures.
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(137);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
