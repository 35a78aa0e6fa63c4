/*
 * Searches for people by keyword, city, job name, education, age range and work age, one page at a
 * time. The constructor serializes those filters, together with num and marktime, into a
 * SearchPeopleRequest and sets the URL to HttpUrl plus SEARCH_PEOPLE. mapperJson sends the body
 * through Netroid and parses a SearchPeopleResponse. Success posts the parsed object, and failures
 * post a FailedEvent with code 12.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.SearchPeopleRequest;
import com.enterprise.protocol.response.SearchPeopleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SearchPeopleDao extends BaseDao {
    private String TAG = SearchPeopleDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private SearchPeopleResponse response;

    public SearchPeopleDao(Context context, int num, String marktime, String userid, String keyword,
                           String city, String jobname,String education, int agerange, int rworkage) {
        super(context);
        try {
            // The holder receives num and marktime first, then the four text filters, then
            // agerange and rworkage, all positionally, so their order here must match
            // SearchPeopleRequest's constructor.
            requestJson = gson.toJson(new SearchPeopleRequest(num, marktime, keyword, city, jobname, education, agerange, rworkage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.SEARCH_PEOPLE;

    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<SearchPeopleResponse>() {
                            }.getType());
                    // A null parse, for example from an empty reply body, posts code 12 here.
                    if (response == null) {
                        postEvent(new FailedEvent(12));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(12));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(12));
            }
        }, isUpdate);
    }
}
