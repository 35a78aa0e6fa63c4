package com.duowan.mobile.netroid;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Netroid's Request: one HTTP call with its body, retry policy and cache rules, and
 * the listener it reports to. Subclasses turn the raw response into T.
 */
public abstract class Request<T> {

	/** The HTTP methods sent. */
	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int mMethod;
	private final String mUrl;
	private final Listener<T> mListener;
	private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
	private boolean mForceUpdate;
	private long mCacheExpireMs;

	public Request(int method, String url, Listener<T> listener) {
		mMethod = method;
		mUrl = url;
		mListener = listener;
	}

	/** A GET request. */
	public Request(String url, Listener<T> listener) {
		this(Method.GET, url, listener);
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	Listener<T> getListener() {
		return mListener;
	}

	/** The key the response is cached under; the URL unless a subclass says otherwise. */
	public String getCacheKey() {
		return mUrl;
	}

	/** Form parameters for the default body; none here. */
	public Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	/** The body to POST: getParams() URL-encoded, or null when there are none. */
	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		if (params == null || params.isEmpty()) return null;
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
	}

	public DefaultRetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	/** A forced request skips the cache on the way out (its answer is still cached). */
	public void setForceUpdate(boolean forceUpdate) {
		mForceUpdate = forceUpdate;
	}

	public boolean isForceUpdate() {
		return mForceUpdate;
	}

	/** How long a successful response stays in the cache; 0 (the default) caches nothing. */
	public void setCacheExpireTime(TimeUnit unit, int amount) {
		mCacheExpireMs = unit.toMillis(amount);
	}

	public long getCacheExpireTime() {
		return mCacheExpireMs;
	}

	/** Turns the raw response into the result handed to the listener. */
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
