/*
 * Sends the caller's key-value map to the helper service's createcircle endpoint and reports the
 * reply as an event. The constructor wraps the map in a CreatecircleRequest and serializes it, so
 * the shape of the body depends on that class and on the keys the caller put in the map.
 * mapperJson sends the stored body through Netroid with the isUpdate flag. It then posts either
 * the parsed CreatecircleResponse or FailedEvent 94 on a parse exception or network error.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.CreatecircleRequest;
import com.enterprise.protocol.response.CreatecircleResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class CreatecircleDao extends BaseDao {

    private String TAG = "CreatecircleDao";
    private CreatecircleResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public CreatecircleDao(Context context, HashMap<String,Object> map) {
        super(context);
        try {
            // If serialization throws, requestJson stays null and the exception is only printed.
            requestJson = gson.toJson(new CreatecircleRequest(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "createcircle";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            response = gson.fromJson(arg0,
                                    new TypeToken<CreatecircleResponse>() {
                                    }.getType());
                            // Logging follows parsing, so replies that make Gson throw are not
                            // logged.
                            L.d(TAG,arg0);
                            if (response == null) {
                                postEvent(new FailedEvent(94));
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(94));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(94));
                    }

                }, isUpdate);
    }
}
