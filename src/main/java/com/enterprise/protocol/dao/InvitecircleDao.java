/*
 * Sends an id and a uid as an InvitecircleRequest to helperURL plus "invitecircles", and parses
 * the reply into an InvitecircleResponse. The constructor serializes the body, builds the URL and
 * logs it. mapperJson then sends the body through Netroid, forwarding cacheResponse, and its
 * listener passes the parsed response or a FailedEvent(99) to postEvent. The last parsed response
 * is kept in this instance's response field.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.InvitecircleRequest;
import com.enterprise.protocol.response.InvitecircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 邀请加入微圈 Dao
 */
public class InvitecircleDao extends BaseDao {
    private InvitecircleResponse response;
    private String TAG = InvitecircleDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    /**
     * Both arguments are Strings, so swapping id and uid compiles but sends each value under the
     * other's key.
     */
    public InvitecircleDao(Context context, String id, String uid) {
        super(context);
        try {
            requestJson = gson.toJson(new InvitecircleRequest(id, uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "invitecircles";
        L.i(TAG, requestUrl);
    }

    @Override
    public void mapperJson(boolean cacheResponse) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // gson runs before the reply is logged, so a reply that makes it throw is
                    // never written to the log.
                    response = gson.fromJson(result, new TypeToken<InvitecircleResponse>() {
                    }.getType());
                    L.d(TAG, result);

                    if (response == null) {
                        FailedEvent failedEvent = new FailedEvent(99);
                        postEvent(failedEvent);
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    FailedEvent failedEvent = new FailedEvent(99);
                    postEvent(failedEvent);
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                FailedEvent failedEvent = new FailedEvent(99);
                postEvent(failedEvent);
            }
        }, cacheResponse);
    }

}
