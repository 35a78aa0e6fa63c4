/*
 * Requests a page of the famous-people list filtered by a job info id and posts the parsed
 * FamouspeopleResponse as an event. The constructor serializes userid, id, jobinfoid, the page
 * size num and marktime through FamouspeopleRequest, and it targets "getfamouspeople" under
 * helperURL. mapperJson sends the fixed body asynchronously, and the reply is parsed into the
 * response field and posted. A parse exception or a network error posts FailedEvent(85).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.FamouspeopleRequest;
import com.enterprise.protocol.response.FamouspeopleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取大咖列表
 */
public class GetFamouspeopleDao extends BaseDao {
    private String TAG = "GetFamouspeopleDao";
    private String requestJson = null;
    /**
     * Private here, unlike the package-visible requestUrl of the sibling DAOs, so only this class
     * can read it.
     */
    private String requestUrl = null;
    private FamouspeopleResponse response = null;

    public GetFamouspeopleDao(Context context, String userid, String id, String jobinfoid, int num, String marktime) {
        super(context);
        try {
            // If this throws, the stack trace is printed and requestJson stays null.
            requestJson = gson.toJson(new FamouspeopleRequest(userid, id, jobinfoid, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getfamouspeople";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    // Parsed before logging, so a body that fails to parse is not logged here and
                    // goes straight to FailedEvent(85).
                    response = gson.fromJson(response01, new TypeToken<FamouspeopleResponse>() {
                    }.getType());
                    L.d(TAG, response01);
                    if (response == null) {
                        postEvent(new FailedEvent(85));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(85));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(85));
            }
        }, isUpdate);
    }
}
