/*
 * Posts video details (type, id, url, videoid, videotrack) to SHOW_UPVIDEO and returns the parsed
 * reply to the caller. The call goes through CustomHttpClient in the calling thread. The
 * constructor serializes an UpVideoRequest and fixes the URL, and upload sends it and maps the
 * result into UpVideoResponse. Any failure yields null.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.enterprise.net.util.CustomHttpClient;
import com.enterprise.protocol.request.UpVideoRequest;
import com.enterprise.protocol.response.UpVideoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class UpVideoDao extends BaseDao {
	private final String TAG = UpVideoDao.class.getSimpleName();
	private UpVideoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * videotrack is a long and is passed unchanged into the request object.
	 */
	public UpVideoDao(Context context, int type, String id, String url, String videoid, long videotrack) {
		super(context);
		try {
			requestJson = gson.toJson(new UpVideoRequest(type, id, url, videoid, videotrack));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_UPVIDEO;

	}

	public UpVideoResponse upload(boolean isUpdata) {
		L.i(TAG, "requestUrl:" + requestUrl + "  requestJson = " + requestJson);
		try {
			// The reply comes back as a string in this thread, and the result is the return value,
			// not an event.
			String sRet = CustomHttpClient.PostFromWebByHttpClient(mContext, requestUrl, requestJson);
			L.i(TAG, "response:" + sRet);
			response = gson.fromJson(sRet, new TypeToken<UpVideoResponse>() {
			}.getType());
			if(response == null) return null;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
