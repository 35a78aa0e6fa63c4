/*
 * Runs a job search with paging and filters. The constructor packs num, marktime, keyword, city,
 * jobname, jobtype, salary and rworkage into a SearchJobRequest, serializes it, and targets
 * HttpUrl plus SEARCH_JOB. mapperJson sends it through Netroid and parses a SearchJobResponse. The
 * parsed result goes to postEvent, while an exception, a null parse or a NetroidError posts a
 * FailedEvent with code 13.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.SearchJobRequest;
import com.enterprise.protocol.response.SearchJobResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SearchJobDao extends BaseDao {
    private String TAG = SearchJobDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private SearchJobResponse response;

    public SearchJobDao(Context context, int num, String marktime, String keyword, String city,
    String jobname, int jobtype, int salary,int rworkage) {
        super(context);
        try {
            // Argument order matters: the eight values go in positionally, so swapping two ints
            // such as salary and rworkage would still compile but send the wrong fields.
            requestJson = gson.toJson(new SearchJobRequest(num, marktime, keyword, city, jobname, jobtype, salary,rworkage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.SEARCH_JOB;

    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<SearchJobResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(13));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(13));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(13));
            }
        }, isUpdate);
    }
}
