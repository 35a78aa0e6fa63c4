/*
 * Requests one page of a discussion area and posts the parsed GetDiscussResponse as an event. The
 * constructor turns the id, the page size num and the marktime cursor into a JSON body through
 * GetDiscussRequest. It builds the URL from HttpUrl plus GET_DISCUSS, and mapperJson sends the
 * body asynchronously. A parse exception or a network error posts FailedEvent(18).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetDiscussRequest;
import com.enterprise.protocol.response.GetDiscussResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取讨论区翻页
 */
public class GetDiscussDao extends BaseDao {
    private String TAG = "GetDiscussDao";

    /**
     * Fixed at construction and null if serialization throws, so each instance always asks for the
     * same page.
     */
    private String requestJson = null;
    String requestUrl = null;
    private GetDiscussResponse response;

    /**
     * num and marktime are passed straight into the request without checks. Their paging meaning
     * lives in GetDiscussRequest and the server.
     */
    public GetDiscussDao(Context context, String id, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new GetDiscussRequest(id, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_DISCUSS;
        L.i(TAG, requestUrl);
    }

    /**
     * Resends the body built at construction, so fetching another page needs a new instance with a
     * new marktime.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    response = gson.fromJson(response01, new TypeToken<GetDiscussResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(18));
                    }
                    postEvent(response);
                    L.i(GetDiscussDao.class, "response：" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(18));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The error goes to the listener superclass first, and then the failure event for
                // code 18 is posted.
                super.onError(error);
                postEvent(new FailedEvent(18));
            }
        }, isUpdate);
    }
}
