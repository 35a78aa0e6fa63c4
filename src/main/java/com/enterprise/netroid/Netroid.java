/*
 * Holds one process-wide Netroid request queue in static fields and offers helpers that build
 * requests and add them to it. init must run once before any send method, because each one
 * enqueues on mRequestQueue. init places a disk cache in a "netroid" folder under the cache
 * directory, builds a queue on an HTTP client stack with that cache and a pool size of 4, and
 * starts it; a second call throws. Each send helper uses POST when a payload is given and the
 * plain constructor when none is, then sets a retry policy and a cache lifetime before enqueuing.
 */
package com.enterprise.netroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.mobile.netroid.stack.HttpClientStack;
import com.duowan.mobile.netroid.stack.HttpStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.enterprise.util.L;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Netroid {

	public class Const {
		public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
		/**
		 * 50 * 1024 * 1024 = 52,428,800 bytes, handed to the DiskCache in init as its size.
		 */
		public static final int HTTP_DISK_CACHE_SIZE = 50 * 1024 * 1024;
		public static final int HTTP_MEMORY_CACHE_SIZE = 5 * 1024 * 1024;
		/**
		 * Milliseconds, used as the initial timeout of JSON string requests.
		 */
		public static final int HTTP_TIME_OUT = 10000;
	}

	public static final String RES_HTTP = "http://";
	public static final String RES_SDCARD = "sdcard://";
	public static final String RES_ASSETS = "assets://";
	public static final String RES_DRAWABLE = "drawable://";
	public static RequestQueue mRequestQueue;
	public static FileDownloader mFileDownloader;
	public static ImageLoader mImageLoader;
	public static ImageLoader.ImageCache mCache;
	public static DiskCache mDiskCache;

	public static void init(Context ctx) {
		// Rejects a second setup, which would otherwise replace the shared queue and cache.
		if (mRequestQueue != null) throw new IllegalStateException("initialized");
		mDiskCache = new DiskCache(new File(getExternalCacheDir(ctx),Const.HTTP_DISK_CACHE_DIR_NAME),Const.HTTP_DISK_CACHE_SIZE);
		mRequestQueue = newRequestQueue(ctx, poolSize, mDiskCache);
		mRequestQueue.start();
	}

	private Netroid() {}
	/**
	 * This is a static initializer, so it already holds 4 when init reads it, even though it is
	 * declared below init.
	 */
	private static int poolSize = 4;

	@SuppressLint("NewApi")
	public static String getExternalCacheDir(Context context) {
		// Every branch ends the path with a separator. Example: for package com.x, with media
		// mounted but no app external cache dir, the path is "<external
		// storage>/Android/data/com.x/cache/". With no mounted media it is the internal cache dir
		// plus "/".
		String path = "";
		if (Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED)) {
			StringBuilder stringBuilder = new StringBuilder();
			File file = context.getExternalCacheDir();
			if (file != null) {
				stringBuilder.append(file.getAbsolutePath()).append(
						File.separator);
			} else {
				stringBuilder
						.append(Environment.getExternalStorageDirectory()
								.getPath()).append("/Android/data/")
						.append(context.getPackageName()).append("/cache/")
						.toString();
			}
			L.d(stringBuilder.toString());
			path = stringBuilder.toString();
		} else {
			L.d(context.getCacheDir().getAbsolutePath());
			path = context.getCacheDir().getAbsolutePath() + "/";
		}
		return path;
	}

	public static boolean hasExternalCacheDir() {
		// FROYO is API level 8, the level at which Context.getExternalCacheDir became available.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	// ==========================================================================================================
	// File Downloader.
	// ==========================================================================================================

	public static FileDownloader.DownloadController addFileDownload(String storeFilePath, String url, Listener<Void> listener) {
		return mFileDownloader.add(storeFilePath, url, listener);
	}

	public static RequestQueue newRequestQueue(Context context, int poolSize, DiskCache cache) {
		// Used only if the package lookup fails; otherwise the agent becomes
		// "<package>/<versionCode>", for example "com.x/12".
		String userAgent = "netroid/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		HttpStack stack = new HttpClientStack(userAgent);
		// UTF-8 is passed to BasicNetwork as its default charset.
		Network network = new BasicNetwork(stack, "UTF-8");
		RequestQueue queue = new RequestQueue(network, poolSize,cache);
		queue.start();
		return queue;
	}

	public static void sendJsonStringRequest(final String httpurl,
			final String jsonstring,
			final Listener<String> listener) {
		sendJsonStringRequest(httpurl, jsonstring, listener,false);

	}

	public static void sendJsonStringRequest(final String httpurl,
			final String jsonstring,
			final Listener<String> listener,boolean ForceUpdate) {

		JsonStringRequest request = null;
		// A non-null body makes a POST that carries the JSON. Null takes the GET constructor,
		// which leaves the body empty and the cache key as the URL plus "/".
		if (jsonstring != null) {
			L.i("request", "" + jsonstring);
			request = new JsonStringRequest(Request.Method.POST, httpurl, jsonstring, listener);
		} else {

			request = new JsonStringRequest(httpurl, listener);
		}
		// 10000 ms initial timeout, up to 3 retries, backoff multiplier 1.
		request.setRetryPolicy(new DefaultRetryPolicy(Const.HTTP_TIME_OUT, 3, 1f));
		request.setForceUpdate(ForceUpdate);
		// Cached replies under this request's key expire after 10 minutes.
		request.setCacheExpireTime(TimeUnit.MINUTES, 10);
		mRequestQueue.add(request);

	}

	public static void sendJsonObjectRequest(final String httpurl,
			JSONObject requestParameter,
			final Listener<JSONObject> listener) {

		JsonObjectRequest request = null;
		// Without a parameter, the null is still passed to the url-first constructor.
		if (requestParameter != null) {
			request = new JsonObjectRequest(Request.Method.POST, httpurl, requestParameter, listener);
		} else {
			request = new JsonObjectRequest(httpurl, requestParameter, listener);
		}
		// Unlike the JSON string helper, this sets no force-update flag and uses a shorter timeout
		// with more retries: 2500 ms, 20 retries, and a 5-minute cache lifetime.
		request.setRetryPolicy(new DefaultRetryPolicy(2500, 20, 1f));
		request.setCacheExpireTime(TimeUnit.MINUTES, 5);
		mRequestQueue.add(request);

	}

	public static void sendStringRequest(final String httpurl,
			final Map<String, String> map,
			final Listener<String> listener) {

		StringRequest request = null;
		if (map != null) {
			// The anonymous subclass returns the caller's map from getParams, so the map's entries
			// become the POST parameters.
			request = new StringRequest(Request.Method.POST, httpurl, listener) {
				@Override
				public Map<String, String> getParams() throws AuthFailureError {
					return map;
				}
			};
		} else {
			request = new StringRequest(httpurl, listener);
		}
		request.setRetryPolicy(new DefaultRetryPolicy(2500, 20, 1f));
		request.setCacheExpireTime(TimeUnit.MINUTES, 5);
		mRequestQueue.add(request);

	}

}
