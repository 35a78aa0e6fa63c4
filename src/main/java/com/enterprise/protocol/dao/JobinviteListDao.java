/*
 * Fetches invitation records for a job. The constructor serializes the user id, job id, isregist
 * flag, count and mark time into a JobInvitelistRequest and targets an endpoint under helperURL.
 * mapperJson posts the server's reply as a JobInviteListResponse through Netroid. Every failure
 * path posts FailedEvent with code 135: a network error, or an exception while parsing. The
 * isUpdate flag is passed to Netroid unchanged.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.JobInvitelistRequest;
import com.enterprise.protocol.response.JobInviteListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能： 找人才邀请信息的初始化
 */

public class JobinviteListDao extends BaseDao {

    private String TAG = "JobinviteListDao";

    private String requestJson = null;
    private JobInviteListResponse response;
    String requestUrl = null;

    public JobinviteListDao(Context context, String userid, String jobinfoid, int isregist, int num,String marktime) {
        super(context);
        try {
            // A serialization exception is only printed, so requestJson can stay null while the
            // URL is still built.
            requestJson = gson.toJson(new JobInvitelistRequest(userid,jobinfoid,isregist,num,marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBINVITELIST;
        // The full URL is logged at info level once per instance, before any request is sent.
        L.i(TAG,requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Parsing comes before the L.d call here. A body that makes fromJson throw
                    // goes straight to the catch and is never logged.
                    response = gson.fromJson(json, new TypeToken<JobInviteListResponse>() {
                    }.getType());
                    L.d(TAG, json);
                    if (response == null)
                        postEvent(new FailedEvent(135));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(135));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // A transport error is reported with the same code, 135, as a parse failure, so
                // subscribers cannot tell the two apart from the code alone.
                postEvent(new FailedEvent(135));
            }
        }, isUpdate);
    }

}
