/*
 * Fetches company information for a job fair. The constructor serializes jobfairid, id and userid
 * into the body for the company-info endpoint, and mapperJson sends it through Netroid. The reply
 * is read as GetFamousInfoResponse and posted as an event, and parse exceptions and network errors
 * post FailedEvent(47).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetJobfairCompanyinfoRequest;
import com.enterprise.protocol.response.GetFamousInfoResponse;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobfairCompanyinfoDao extends BaseDao {

    private GetFamousInfoResponse response;
    /**
     * Starts as an empty string rather than null, so if serialization throws, the body handed to
     * Netroid is empty instead of null.
     */
    private String requestJson = "";
    private String requestUrl;

    public GetJobfairCompanyinfoDao(Context context, String jobfairid, String id, String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetJobfairCompanyinfoRequest(jobfairid, id, userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOBFAIR_COMPANYINFO;
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // This class logs neither the URL nor the raw reply, so a malformed reply
                    // shows up only as the printed stack trace.
                    response = gson.fromJson(json, new TypeToken<GetFamousInfoResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(47));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(47));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(47));
            }
        }, isUpdate);
    }

}
