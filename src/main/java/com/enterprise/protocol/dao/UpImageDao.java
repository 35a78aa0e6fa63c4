/*
 * Posts image details (type, id, url, imgid) to the SHOW_UPIMAGE endpoint and returns the parsed
 * reply directly to the caller. The call goes through CustomHttpClient on the calling thread, with
 * no events. The constructor prepares requestJson and requestUrl, and upload sends them and maps
 * the reply into UpImageResponse. Callers get null whenever the call or the parsing fails.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.enterprise.net.util.CustomHttpClient;
import com.enterprise.protocol.request.UpImageRequest;
import com.enterprise.protocol.response.UpImageResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

public class UpImageDao extends BaseDao {
	private final String TAG = UpImageDao.class.getSimpleName();
	private UpImageResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * This constructor leaves requestUrl and requestJson null, and upload then posts with both
	 * null.
	 */
	public UpImageDao(Context context) {
		super(context);
	}

	/**
	 * The URL is set even if serialization throws, and in that case requestJson stays null.
	 */
	public UpImageDao(Context context, int type, String id, String url, String imgid) {
		super(context);
		try {
			requestJson = gson.toJson(new UpImageRequest(type, id, url, imgid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_UPIMAGE;

	}

	public UpImageResponse upload(boolean isUpdata) {
		L.i(TAG, "requestUrl:" + requestUrl + ",   requestJson" + requestJson);
		try {
			// This is a direct call whose result is returned, unlike the event-based Netroid
			// requests.
			String sRet = CustomHttpClient.PostFromWebByHttpClient(mContext, requestUrl, requestJson);
			L.i(TAG, "response:" + sRet);
			// Gson yields null for an empty reply, which upload passes on as null.
			response = gson.fromJson(sRet, new TypeToken<UpImageResponse>() {
			}.getType());
			if(response == null) return null;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
