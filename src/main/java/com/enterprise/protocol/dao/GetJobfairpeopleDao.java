/*
 * Prepares a five-field query in the constructor and sends it on demand. The JobfairPeopleRequest
 * is serialized once, the URL is joined from helperURL rather than HttpUrl, and both are logged.
 * mapperJson posts the body through Netroid, parses the reply as JobfairPeopleResponse and
 * publishes it with postEvent. A parse exception or a network error publishes FailedEvent(134).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.JobfairPeopleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * Description：获取招聘会的应聘者列表
 */
public class GetJobfairpeopleDao extends BaseDao {

    private JobfairPeopleResponse response;
    /**
     * Taken from the class literal, so the log tag follows the class if it is renamed.
     */
    private String TAG = GetJobfairpeopleDao.class.getSimpleName();
    private String requestJson = null;// 参与的json参数
    String requestUrl = null;// 请求的url

    public GetJobfairpeopleDao(Context context, String userid, String id, String keyword, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new JobfairPeopleRequest(userid, id, keyword, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBFAIRPEOPLE;
        L.i(TAG, requestUrl);
        // Logged in the constructor, so the body is recorded once per DAO even if mapperJson is
        // called several times.
        L.i(TAG, requestJson);
    }

    public void mapperJson(boolean isUpdate) {
        // The listener writes into the shared response field, so after several calls it holds the
        // most recently parsed reply.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json, new TypeToken<JobfairPeopleResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(134));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(134));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(134));
            }
        }, isUpdate);
    }

    /**
     * Description：GetJobfairpeopleDao需要的参数
     */
    public class JobfairPeopleRequest {
        private String userid;//当前用户id
        private String id;//招聘会id
        private String keyword;//搜索的关键字
        private int num;//分页大小
        private String marktime;//分页标记

        /**
         * The class does not extend BaseRequest, so any fields that base class adds to other
         * request bodies are not sent for this query. The argument order here matches the DAO
         * constructor: userid, id, keyword, num, marktime.
         */
        public JobfairPeopleRequest(String userid, String id, String keyword, int num, String marktime) {
            this.userid = userid;
            this.id = id;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

}
