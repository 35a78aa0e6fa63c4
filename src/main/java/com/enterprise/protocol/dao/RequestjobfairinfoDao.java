/*
 * Fetches job-fair information for a user and a company. The constructor turns userid and
 * companyid into JSON through the nested RequestJobfairinfo holder and fixes the endpoint as
 * helperURL plus the literal path requestjobfairinfo. mapperJson later sends that body with
 * Netroid and turns the reply into a JobfairinfoResponse. Success posts the parsed object, while a
 * parse exception, a null parse and a transport error each post a FailedEvent with code 114.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.JobfairinfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RequestjobfairinfoDao extends BaseDao {
    private String TAG = RequestjobfairinfoDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private JobfairinfoResponse response;

    public RequestjobfairinfoDao(Context context, String userid, String companyid) {
        super(context);

        try {
            // Gson names the JSON keys after RequestJobfairinfo's fields, so the body carries
            // userid and companyid keys; renaming those fields changes what the server receives.
            requestJson = gson.toJson(new RequestJobfairinfo(userid, companyid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL
                + "requestjobfairinfo";

    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<JobfairinfoResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(114));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while parsing or posting, including a JSON syntax
                    // error, is reported with the same code 114 as a transport failure.
                    postEvent(new FailedEvent(114));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(114));
            }
        }, isUpdate);
    }

    /**
     * Plain data holder used as the Gson input for the request body; its getters and setters are
     * not called within this file.
     */
    public class RequestJobfairinfo {
        private String userid;
        private String companyid;

        public RequestJobfairinfo(String userid, String companyid) {
            super();
            this.userid = userid;
            this.companyid = companyid;

        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }


    }
}
