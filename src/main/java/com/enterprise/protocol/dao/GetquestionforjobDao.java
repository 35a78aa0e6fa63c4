/*
 * Sends a job info id, a phone number and an icode as JSON to helperURL plus "getquestionforjob",
 * and parses the reply into a GetquestionforjobResponse. The request body type is declared here as
 * an inner class rather than in the request package. The constructor builds one, serializes it
 * with the inherited gson and keeps only the resulting string. mapperJson sends that stored JSON
 * through Netroid and passes the parsed response, or a FailedEvent(140), to postEvent.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GetquestionforjobResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 查看招聘信息待面试问题Dao
 */
public class GetquestionforjobDao extends BaseDao {
    private GetquestionforjobResponse response;
    private String TAG = GetquestionforjobDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;
    public GetquestionforjobDao(Context context, String jobinfoid, String phonenum, String icode) {
        super(context);
        try {
            // The inner request needs an enclosing instance; inside the constructor that is this
            // Dao, so no explicit outer reference is written. If gson throws, requestJson stays
            // null.
            requestJson = gson.toJson(new GetquestionforjobRequest(jobinfoid, phonenum, icode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getquestionforjob";
        L.i(TAG, requestUrl);
    }
    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl,requestJson,new Listener<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);
                    response = gson.fromJson(result, new TypeToken<GetquestionforjobResponse>() {
                    }.getType());
                    // A null parse result, such as from an empty reply, posts FailedEvent(140).
                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(140);
                        postEvent(failedEvent);
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(140);
                    postEvent(failedEvent);
                }
            }
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(140);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }
    /**
     * Non-static inner class, so outside this Dao it can only be created through a
     * GetquestionforjobDao instance. Under gson's default naming its three field names become the
     * JSON keys, so renaming a field changes the request the server receives.
     */
    public class  GetquestionforjobRequest extends BaseRequest{
        private  String jobinfoid;
        private  String phonenum;
        private  String icode;

        public GetquestionforjobRequest(String jobinfoid, String phonenum, String icode) {
            this.jobinfoid = jobinfoid;
            this.phonenum = phonenum;
            this.icode = icode;
        }

        public String getJobinfoid() {
            return jobinfoid;
        }

        public void setJobinfoid(String jobinfoid) {
            this.jobinfoid = jobinfoid;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getIcode() {
            return icode;
        }

        public void setIcode(String icode) {
            this.icode = icode;
        }
    }
}
