/*
 * Tells the server that a user leaves a company. The user id and company id are wrapped in the
 * nested LeaveEnterpriseRequest, serialized, and sent to the "leaveenterprise" path under
 * helperURL when mapperJson is called. The reply is parsed into a LeaveEnterpriseResponse and
 * posted. A network error or a parse exception posts FailedEvent with code 126. The request type
 * lives inside this DAO, so its field names here define the JSON keys that reach the server.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.LeaveEnterpriseResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * 功能：离开本企业
 */

public class LeaveEnterpriseDao extends BaseDao {
    private static final String TAG = "LeaveEnterpriseDao";

    private String requestJson = null;
    private LeaveEnterpriseResponse response;
    String requestUrl = null;

    /*用户ID 企业id*/
    public LeaveEnterpriseDao(Context context, String userid, String companyid) {
        super(context);
        try {
            // The nested request object is created only to be serialized. If toJson throws,
            // requestJson keeps its null initial value.
            requestJson = gson.toJson(new LeaveEnterpriseRequest(userid, companyid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Literal endpoint path appended to helperURL; no WebServiceUrl constant is used.
        requestUrl = WebServiceUrl.helperURL + "leaveenterprise";

    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The raw body is logged first, so replies that later fail to parse are still
                    // visible.
                    L.d(TAG, json);
                    response = gson.fromJson(json, new TypeToken<LeaveEnterpriseResponse>() {
                    }.getType());
                    if (response == null)
                        postEvent(new FailedEvent(126));
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(126));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Failure code 126 matches the one posted from the parse catch above.
                postEvent(new FailedEvent(126));
            }
        }, isUpdate);
    }

    /**
     * Gson reads the two fields by reflection, so renaming userid or companyid changes the JSON
     * keys the server receives. The getters and setters play no part in serialization.
     */
    public class LeaveEnterpriseRequest{
        private String userid;//求职者ID
        private String companyid;//企业id

        public LeaveEnterpriseRequest(String userid, String companyid) {
            this.userid = userid;
            this.companyid = companyid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }
    }

}
