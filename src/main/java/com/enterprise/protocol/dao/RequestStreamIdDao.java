/*
 * Builds a stream-id request body once at construction and sends it when mapperJson is called. The
 * constructor uses the inherited gson to serialize a RequestStreamIdRequest into rjson, and it
 * builds url from two WebServiceUrl constants. mapperJson posts that string through Netroid, and
 * the listener parses the reply into a RequestStreamIdResponse. Results and failures both leave
 * through postEvent, failures as a FailedEvent with code 122.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.RequestStreamIdRequest;
import com.enterprise.protocol.response.RequestStreamIdResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RequestStreamIdDao extends BaseDao {
    private String rjson = null;
    private String url = null;
    private RequestStreamIdResponse response;
    private String TAG = RequestStreamIdDao.class.getSimpleName();

    public RequestStreamIdDao(Context context, String userid,
                                String meetingid, int type, String name, String pictrue, int live_category) {
        super(context);
        try {
            // If serialization throws, the exception is only printed and rjson keeps its initial
            // null value.
            rjson = gson.toJson(new RequestStreamIdRequest(userid, meetingid, type, name, pictrue, live_category));
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = WebServiceUrl.liveURL
                + WebServiceUrl.REQUESTSTREAMID;
        L.i(TAG, url);

    }

    @Override
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(url, rjson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    // The anonymous TypeToken subclass hands Gson the target type; the parsed
                    // object is also kept in the response field.
                    response = gson.fromJson(json,
                            new TypeToken<RequestStreamIdResponse>() {
                            }.getType());
                    // Gson returns null for an empty body, so that case reaches this check instead
                    // of the catch block.
                    if (response == null) {
                        postEvent(new FailedEvent(122));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(122));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(122));
            }
        }, isUpdate);
    }
}
