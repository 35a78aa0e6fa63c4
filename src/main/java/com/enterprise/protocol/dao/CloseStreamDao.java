/*
 * Sends a user id, a stream id and an integer qtype to the live service at
 * WebServiceUrl.CLOSESTREAM and reports the reply as an event. The constructor builds the JSON
 * body from CloseStreamRequest and the URL, then logs the URL. mapperJson sends both through
 * Netroid with the caller's isUpdate flag. The reply becomes a CloseStreamResponse event, while
 * parse exceptions and Netroid errors become FailedEvent 0.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CloseStreamRequest;
import com.enterprise.protocol.response.CloseStreamResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class  CloseStreamDao extends BaseDao {
	private String rjson = null;
	private String url = null;
	private String TAG = "CloseStream";
	private CloseStreamResponse response;

	public CloseStreamDao(Context context,String userid ,String streamid,int qtype) {
		super(context);
		try {
			// If this throws, rjson remains null and the exception is only printed, so the
			// constructor still completes and sets the URL.
			rjson = gson.toJson(new CloseStreamRequest(userid,streamid,qtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = WebServiceUrl.liveURL + WebServiceUrl.CLOSESTREAM;
		L.i(TAG, url);
	}

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(url, rjson,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            response = gson.fromJson(arg0,
                                    new TypeToken<CloseStreamResponse>() {
                                    }.getType());
                            // The raw reply is logged only after Gson has parsed it, so a reply
                            // that makes Gson throw is not logged.
                            L.d(TAG,arg0);
                            if (response == null) {
                                postEvent(new FailedEvent(0));
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(0));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(0));
                    }

                }, isUpdate);
    }

}
