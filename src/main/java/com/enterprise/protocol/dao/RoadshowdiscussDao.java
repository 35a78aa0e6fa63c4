/*
 * Fetches a RoadshowdiscussResponse for the given id on behalf of userid, paged by num and
 * marktime. The constructor fills the nested RoadshowdiscussRequest, serializes it, builds the URL
 * from HttpUrl and GET_ROAD_SHOW_DISCUSS, and logs the URL. mapperJson sends the body with
 * Netroid, parses the reply and posts it. A parse exception, a null parse or a NetroidError
 * instead posts a FailedEvent with code 64.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.response.RoadshowdiscussResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class RoadshowdiscussDao extends BaseDao {
    /**
     * Unlike the other DAOs, TAG here is a fixed literal rather than derived from the class name,
     * so renaming the class leaves the log tag unchanged.
     */
    private final String TAG = "RoadshowdiscussDao";
    private String requestJson = null;
    private String requestUrl = null;
    private RoadshowdiscussResponse response;


    public RoadshowdiscussDao(Context context, String userid, String id, int num, String marktime) {
        super(context);
        try {
            // Gson writes the holder fields under their own names; for example ("u1", "42", 20,
            // "0") becomes {"userid":"u1","id":"42","num":20,"marktime":"0"} under default field
            // naming.
            requestJson = gson.toJson(new RoadshowdiscussRequest(userid, id, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.GET_ROAD_SHOW_DISCUSS;
        L.i(TAG, requestUrl);

    }

    /**
     * The flag is passed straight to Netroid.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json,
                            new TypeToken<RoadshowdiscussResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(64));
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(64));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(64));
            }
        }, isUpdate);
    }

    /**
     * Request body holder; as a non-static inner class it can only be created through a
     * RoadshowdiscussDao instance, which is what the constructor does.
     */
    public class RoadshowdiscussRequest {
        private String userid;
        private String id;
        private int num;
        private String marktime;


        public RoadshowdiscussRequest(String userid, String id, int num, String marktime) {
            super();
            this.userid = userid;
            this.id = id;
            this.num = num;
            this.marktime = marktime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMarktime() {
            return marktime;
        }

        public void setMarktime(String marktime) {
            this.marktime = marktime;
        }
    }
}
