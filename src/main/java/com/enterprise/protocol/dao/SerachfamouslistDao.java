/*
 * Searches a list by keyword for a user, paged by num and marktime, against HttpUrl plus
 * SEARCHFAMOUSLIST. The constructor fills the nested SerachfamouslistRequest, serializes it into
 * requestJson and logs the URL. mapperJson sends the body through Netroid, parses the reply into a
 * GetFamousListResponse and posts it. A parse exception, a null parse or a NetroidError instead
 * posts a FailedEvent with code 72.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.GetFamousListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class SerachfamouslistDao extends BaseDao {
    private String TAG = SerachfamouslistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private GetFamousListResponse response;

    public SerachfamouslistDao(Context context, String userid, String keyword, int num, String marktime) {
        super(context);
        try {
            // On a serialization exception the stack trace is printed and requestJson stays null;
            // the URL is still built and logged.
            requestJson = gson.toJson(new SerachfamouslistRequest(userid, keyword, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.SEARCHFAMOUSLIST;
        L.i(TAG, requestUrl);
    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    // Unlike the other DAOs, the reply is parsed before it is logged, so a body
                    // that makes Gson throw jumps to the catch block without being logged.
                    response = gson.fromJson(json,
                            new TypeToken<GetFamousListResponse>() {
                            }.getType());
                    L.d(TAG, json);
                    if (response == null) {
                        postEvent(new FailedEvent(72));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(72));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(72));
            }
        }, isUpdate);
    }

    /**
     * Inner holder whose four fields become the JSON keys userid, keyword, num and marktime; num
     * is an int, so it is written as a JSON number, while the other three are strings.
     */
    public class SerachfamouslistRequest {
        private String userid;
        private String keyword;
        private int num;
        private String marktime;


        public SerachfamouslistRequest(String userid, String keyword, int num, String marktime) {
            super();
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
}
