/*
 * Searches the jobs posted at a job fair. The constructor packs userid, id, num, marktime and
 * keyword into the nested GetJobfairJobsRequest and serializes it, and mapperJson logs that body
 * and sends it through Netroid to the GETJOBFAIRJOBS endpoint. The reply is parsed as
 * GetJobfairJobsResponse and posted as an event, and exceptions while parsing and network errors
 * post FailedEvent(90). Each instance carries one fixed query, so a different keyword or marktime
 * means building a new DAO.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GetJobfairJobsResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class GetJobfairJobsDao extends BaseDao {


    private String TAG = "GetJobfairJobsDao";
    private GetJobfairJobsResponse response;// 返回的数据
    private String requestJson = null;// 参与的json参数
    String requestUrl = null;// 请求的url

    public GetJobfairJobsDao(Context context, String userid, String id, int num, String marktime,String keyword) {
        super(context);
        try {
            requestJson = gson.toJson(new GetJobfairJobsRequest(userid,id, num, marktime,keyword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETJOBFAIRJOBS;
    }

    public void mapperJson(boolean isUpdate) {
        // The body is logged at call time rather than in the constructor, so it appears once for
        // every send, including repeated calls on the same instance.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            L.d(TAG, json);
                            response = gson.fromJson(json,
                                    new TypeToken<GetJobfairJobsResponse>() {
                                    }.getType());
                            if (response == null) {
                                postEvent(new FailedEvent(90));
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(90));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(90));
                    }
                }, isUpdate);
    }

    /**
     * Non-static inner class, so it can only be created through an enclosing DAO instance, as the
     * constructor does.
     */
    public class GetJobfairJobsRequest extends BaseRequest {
        private String userid;
        private String id;
        private int num;
        private String marktime;
        private String keyword;

        /**
         * The no-argument form leaves every field at its default: null strings and num 0.
         */
        public GetJobfairJobsRequest() {
            super();
        }

        /**
         * The request object is not kept after the DAO constructor serializes it, so the setters
         * below have no effect on what mapperJson sends.
         */
        public GetJobfairJobsRequest(String userid, String id, int num, String marktime,String keyword) {
            super();
            this.userid = userid;
            this.id = id;
            this.num = num;
            this.marktime = marktime;
            this.keyword = keyword;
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
