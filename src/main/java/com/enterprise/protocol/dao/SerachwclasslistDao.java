/*
 * Sends a keyword search for the wclass list to the server and reports the outcome as an event
 * rather than a return value. The constructor turns a SerachwclasslistRequest into JSON with the
 * inherited gson and fixes the endpoint URL. mapperJson then posts that JSON through Netroid, and
 * its listener parses the reply into GetWClassListResponse. Each failure branch in the listener
 * posts a FailedEvent carrying 73.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetWClassListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SerachwclasslistDao extends BaseDao {
    private String TAG = SerachwclasslistDao.class.getSimpleName();
    /**
     * Stays null if serialization throws, because the exception is only printed and construction
     * carries on.
     */
    private String requestJson = null;
    private GetWClassListResponse response;
    String requestUrl = null;

    /**
     * Gson writes these four fields under their own names, so renaming a field changes the JSON
     * key the server receives.
     */
    public class SerachwclasslistRequest {
        private String userid;
        private String keyword;
        private int num;
        private String marktime;

        public SerachwclasslistRequest(String userid, String keyword, int num, String marktime) {
            this.userid = userid;
            this.keyword = keyword;
            this.num = num;
            this.marktime = marktime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMarktime() {
            return marktime;
        }

        public void setMarktime(String marktime) {
            this.marktime = marktime;
        }
    }

    public SerachwclasslistDao(Context context, String userid, String keyword, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new SerachwclasslistRequest(userid, keyword, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after the try block, so the URL is set even when serialization fails; it joins the
        // HttpUrl base with the SEARCHWCLASSLIST path constant.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCHWCLASSLIST;
        L.i(TAG, requestUrl);

    }

    public void mapperJson(boolean isUpdata) {
        // isUpdata is handed unchanged to Netroid, and the request body is whatever the
        // constructor left in requestJson.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    // The anonymous TypeToken subclass keeps the concrete target type so gson can
                    // build a GetWClassListResponse from the raw string.
                    SerachwclasslistDao.this.response = gson.fromJson(response,
                            new TypeToken<GetWClassListResponse>() {
                            }.getType());
                    L.d(TAG, response);
                    // Gson returns null for an empty body, so a blank reply is reported as
                    // FailedEvent 73 instead of a parsed response.
                    if (SerachwclasslistDao.this.response == null) {
                        postEvent(new FailedEvent(73));
                    }
                    postEvent(SerachwclasslistDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(73));
                }

            }

            @Override
            public void onError(NetroidError error) {
                // The Listener's own onError runs before the failure event is posted.
                super.onError(error);
                postEvent(new FailedEvent(73));
            }

        }, isUpdata);
    }
}
