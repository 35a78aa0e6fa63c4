/*
 * Notifies the server that a user leaves an HR contact. The user id and HR id go into the nested
 * LeaveHr type, which is serialized in the constructor and sent to the "leavehr" path under
 * helperURL by mapperJson. The reply becomes a posted LeaveHrResponse. Network and parse failures
 * post FailedEvent with code 127. requestJson and requestUrl are set once and reused by every call
 * to mapperJson on the same instance.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.LeaveHrResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能：离开本人事
 */

public class LeaveHrDao extends BaseDao {
    private static final String TAG = "LeaveHrDao";

    private String requestJson = null;
    private LeaveHrResponse response;
    String requestUrl = null;

    /**用户ID 人事id*/
    public LeaveHrDao(Context context, String userid, String hrid) {
        super(context);
        try {
            // LeaveHr takes userid then hrid. A serialization exception leaves requestJson null.
            requestJson = gson.toJson(new LeaveHr(userid, hrid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The route is a literal appended to helperURL.
        requestUrl = WebServiceUrl.helperURL + "leavehr";
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The reply is logged before parsing, so a malformed body is still recorded
                    // before the catch handles it.
                    L.d(TAG, json);
                    response = gson.fromJson(json, new TypeToken<LeaveHrResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(127));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(127));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The same code 127 is used here as in the parse catch.
                postEvent(new FailedEvent(127));
            }
        }, isUpdate);
    }

    /**
     * The field names userid and hrid become the JSON keys, because Gson serializes fields
     * directly. The accessors do not affect the output.
     */
    public class LeaveHr{
        private String userid;//求职者ID
        private String hrid;

        public LeaveHr(String userid, String hrid) {
            this.userid = userid;
            this.hrid = hrid;
        }
        public String getUserid() {
            return userid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
        }
        public String getHrid() {
            return hrid;
        }
        public void setHrid(String hrid) {
            this.hrid = hrid;
        }
    }
}
