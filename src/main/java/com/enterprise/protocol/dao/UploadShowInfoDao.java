/*
 * Publishes a show post (content, an isopen flag, time, city, type, a jobfarid and a list of
 * ShowItem entries) to the UPLOAD_SHOW_INFO address. The constructor keeps mid in a field,
 * serializes the nested UploadShowInfoRequest and builds the URL. mapperJson sends the body and
 * handles the reply. Unlike the other DAOs here, the mid goes back with both outcomes: it is
 * stamped onto the parsed UploadShowInfoResponse before that is posted, and passed as the third
 * argument of the code-141 FailedEvent on the error paths. A listener can use it to tell which
 * post a result belongs to.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.ShowItem;
import com.enterprise.protocol.response.UploadShowInfoResponse;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Dao-发布中联谊信息
 */
public class UploadShowInfoDao extends BaseDao {

	private String TAG = UploadShowInfoDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	/**
	 * Kept apart from the request body so the callbacks can attach it to success and failure
	 * events.
	 */
	private String mid;
	private UploadShowInfoResponse response;

	public UploadShowInfoDao(Context context, String id, String mid,
			String content, int isopen, String time, String city, int type,
			String jobfarid, ArrayList<ShowItem> list) {
		super(context);
		try {
			// Set inside the try and before serialization, so mid is kept even if gson.toJson
			// throws.
			this.mid = mid;
			requestJson = gson.toJson(new UploadShowInfoRequest(id, mid,
					content, isopen, time, city, type, jobfarid, list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPLOAD_SHOW_INFO;
		L.i(TAG, requestUrl);
	}

	@Override
	public void mapperJson(boolean showDialog) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							UploadShowInfoResponse res = gson
									.fromJson(
											response,
											new TypeToken<UploadShowInfoResponse>() {
											}.getType());
							UploadShowInfoDao.this.response = res;
							if (UploadShowInfoDao.this.response == null)
								postEvent(new FailedEvent(141));
							// Sets the response's mid to the one this DAO was built with,
							// replacing any value gson read from the reply.
							UploadShowInfoDao.this.response.setMid(mid);
							postEvent(UploadShowInfoDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Built with code 141, a second argument of 0 and the mid, the same
							// three values the onError path posts.
							postEvent(new FailedEvent(141, 0, mid));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(141, 0, mid));
					}
				}, showDialog);
	}

	/**
	 * Upload body. gson writes each field under its own name, so isopen and type come out as
	 * numbers and list as a JSON array of ShowItem objects. The constructor takes its arguments in
	 * the same order as the outer constructor.
	 */
	public class UploadShowInfoRequest {
		private String id, content, time, city, jobfarid, mid;
		private ArrayList<ShowItem> list;
		private int isopen, type;

		public UploadShowInfoRequest(String id, String mid, String content,
				int isopen, String time, String city, int type,
				String jobfarid, ArrayList<ShowItem> list) {
			this.id = id;
			this.mid = mid;
			this.content = content;
			this.isopen = isopen;
			this.time = time;
			this.city = city;
			this.type = type;
			this.jobfarid = jobfarid;
			this.list = list;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getIsopen() {
			return isopen;
		}

		public void setIsopen(int isopen) {
			this.isopen = isopen;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public ArrayList<ShowItem> getList() {
			return list;
		}

		public void setList(ArrayList<ShowItem> list) {
			this.list = list;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getJobfarid() {
			return jobfarid;
		}

		public void setJobfarid(String jobfarid) {
			this.jobfarid = jobfarid;
		}

	}
}
