/*
 * Fetches a user's company certification record from the helper service and publishes the parsed
 * result as an event. The constructor serializes the user id into a JSON body and fixes the URL.
 * mapperJson sends that body asynchronously, and its listener parses the reply into
 * GetCompanyrzResponse. When the requested user id matches the application's current user, the
 * reply is also stored on XtApplication together with its isrz flag before the event is posted. A
 * null parse, a parse exception or a network error posts FailedEvent(88) instead.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.GetCompanyrzResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * desc:获取公司认证信息
 */
public class GetCompanyrzDao extends BaseDao {
    private String TAG = "GetCompanyrzDao";
    private GetCompanyrzResponse response;

    /**
     * Built once in the constructor, so repeated mapperJson calls resend the same body. It stays
     * null if serialization throws.
     */
    private String requestJson = null;

    String requestUrl = null;

    public GetCompanyrzDao(Context context, String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetCompanyrzRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getcompanyrz";
        L.i(TAG, requestUrl);
    }

    /**
     * isUpdate is forwarded unchanged to Netroid, and results come back only through postEvent,
     * never as a return value.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    L.d(TAG, response01);
                    response = gson.fromJson(response01, new TypeToken<GetCompanyrzResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(88));
                        return;
                    }
                    // only cache the result when it belongs to the logged-in user
                    JSONObject json = new JSONObject(requestJson);
                    String userid = json.getString("userid");
                    // equals is called on the requested id, so when the application's user id is
                    // null the cache step is simply skipped.
                    if (userid.equals(XtApplication.getInstance().getUserid())) {
                        XtApplication.getInstance().setCompanyrzResponse(response);
                        XtApplication.getInstance().setIsRz(response.getIsrz());
                    }
                    // Posted whether or not it was cached, so a caller that asked about another
                    // user still gets the reply.
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(88));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(88));
            }
        }, isUpdate);
    }

    /**
     * Serialized by Gson in the constructor. Its userid field becomes the "userid" key that
     * onSuccess reads back, so renaming the field breaks the cache check.
     */
    public class GetCompanyrzRequest extends BaseRequest {
        private String userid;

        public GetCompanyrzRequest(String userid) {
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
