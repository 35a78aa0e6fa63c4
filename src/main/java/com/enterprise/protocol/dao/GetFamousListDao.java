/*
 * Requests a page of the famous-person list for a company and posts the parsed
 * GetFamousListResponse as an event. The constructor serializes userid, id, companyid, the page
 * size num and the marktime cursor through GetFamousListRequest, and it targets "getfamouslist"
 * under helperURL. mapperJson sends the fixed body asynchronously, and the reply is parsed into
 * the response field and posted. A parse exception or a network error posts FailedEvent(46).
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.GetFamousListRequest;
import com.enterprise.protocol.response.GetFamousListResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

/**
 * desc:获取入驻名人列表
 */
public class GetFamousListDao extends BaseDao {
    private String TAG = "GetFamousListDao";
    private GetFamousListResponse response;

    private String requestJson = null;

    String requestUrl = null;

    /**
     * Five values are passed positionally to GetFamousListRequest, so swapping the adjacent String
     * ids would compile and send the wrong fields.
     */
    public GetFamousListDao(Context context, String userid, String id, String companyid, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new GetFamousListRequest(userid, id, companyid, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getfamouslist";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response01) {
                try {
                    // Parsing comes before logging, so a reply that fails to parse goes to the
                    // catch without being logged by this class.
                    response = gson.fromJson(response01, new TypeToken<GetFamousListResponse>() {
                    }.getType());
                    L.d(TAG, response01);
                    if (response == null) {
                        postEvent(new FailedEvent(46));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(46));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Posts the same code 46 used by the catch above.
                postEvent(new FailedEvent(46));
            }
        }, isUpdate);
    }
}
