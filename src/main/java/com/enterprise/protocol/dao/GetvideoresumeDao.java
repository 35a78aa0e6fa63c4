/*
 * Sends a single userid, wrapped in the inner GetvideoresumeRequest, to helperURL plus
 * "getvideoresume", and parses the reply into a GetvideoresumeResponse. The constructor serializes
 * the request and logs the URL. mapperJson sends the body through Netroid with the caller's
 * cacheResponse flag. It passes the parsed response to postEvent, or FailedEvent(102) on a null
 * parse, a parse exception or a network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GetvideoresumeResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 获取个人视频简历Dao
 */
public class GetvideoresumeDao extends BaseDao {
    private GetvideoresumeResponse response;
    private String TAG = GetvideoresumeDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;

    public GetvideoresumeDao(Context context,String userid) {
        super(context);
        try {
            // Creating the inner request here implicitly binds it to this Dao. If gson throws,
            // requestJson keeps its initial null.
            requestJson = gson.toJson(new GetvideoresumeRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getvideoresume";
        L.i(TAG, requestUrl);
    }
    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl,requestJson,new Listener<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    // Logging before fromJson means the raw reply is recorded even when it fails
                    // to parse.
                    L.d(TAG, result);
                    response = gson.fromJson(result, new TypeToken<GetvideoresumeResponse>() {
                    }.getType());
                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(102);
                        postEvent(failedEvent);
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(102);
                    postEvent(failedEvent);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(102);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }
    //获取个人视频简历请求对象
    public  class GetvideoresumeRequest extends  BaseRequest{
        private  String userid;

        //userid 用户id
        public GetvideoresumeRequest(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
