/*
 * Sends a user id, an id, a qtype and a type to WebServiceUrl.HttpUrl plus COLLECTION and reports
 * the reply as an event tagged with type. It keeps type in a field so the success path can stamp
 * it onto the CollectionResponse, and each failure path passes it to FailedEvent along with code
 * 20. The constructor must run first to build the body and URL. mapperJson then sends them through
 * Netroid with the caller's isUpdate flag.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CollectionRequest;
import com.enterprise.protocol.response.CollectionResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class CollectionDao extends BaseDao {

    private String TAG = "CollectionDao";
    private CollectionResponse response;
    private String requestJson = null;
    String requestUrl = null;
    /**
     * Kept from the constructor argument so both callbacks can hand it back to subscribers, for
     * example type 1 goes out as FailedEvent(20, 1).
     */
    private int type;

    public CollectionDao(Context context, String userid, String id, int qtype, int type) {
        super(context);
        try {
            requestJson = gson.toJson(new CollectionRequest(userid, id, qtype, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.COLLECTION;
        this.type = type;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            response = gson.fromJson(arg0,
                                    new TypeToken<CollectionResponse>() {
                                    }.getType());
                            L.d(TAG,arg0);
                            if (response == null) {
                                postEvent(new FailedEvent(20,type));
                                // Returning here means a null parse result posts only the
                                // FailedEvent, and setType is never called on null.
                                return;
                            }
                            response.setType(type);
                            postEvent(response);
                            L.i(CollectionDao.class,"response："+response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(20,type));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(20,type));
                    }
            }, isUpdate);
    }
}
