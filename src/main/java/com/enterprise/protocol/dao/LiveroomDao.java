/*
 * Fetches details for a live room. The constructor packs user id, type, company id and job-fair id
 * into a LiveroomRequest, serializes it, and targets the "getliveroom" path under helperURL.
 * mapperJson sends that body and posts the reply parsed as a GetLiveRoomResponse. Any transport
 * error or parse exception posts FailedEvent with code 117.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.LiveroomRequest;
import com.enterprise.protocol.response.GetLiveRoomResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 类的用途：直播详细信息
 */

public class LiveroomDao extends BaseDao {

    private final String TAG = "LiveroomDao";

    private String requestJson = null;
    private GetLiveRoomResponse response;
    private String requestUrl = null;
    public LiveroomDao(Context context, String userid, int type,String companyid,String   jobfairid) {
        super(context);
        try {
            // The argument order passed to LiveroomRequest is userid, type, companyid, jobfairid.
            // If toJson throws, requestJson remains null.
            requestJson = gson.toJson(new LiveroomRequest(userid,type,companyid,jobfairid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal path is logged on the next line, so the final URL can be checked at
        // construction.
        requestUrl = WebServiceUrl.helperURL +"getliveroom";
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    // The parsed type is GetLiveRoomResponse, not a type named after the request.
                    response = gson.fromJson(json, new TypeToken<GetLiveRoomResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(117));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(117));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Both failure paths post the same code, 117.
                postEvent(new FailedEvent(117));
            }
        }, isUpdate);
    }
}
