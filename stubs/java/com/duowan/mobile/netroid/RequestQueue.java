package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Netroid's RequestQueue: runs each added request on one of poolSize worker threads,
 * answering from the DiskCache when an unexpired entry exists and the request is not forced, else
 * from the network (caching the answer for the request's expire time), and calls the listener on
 * the main looper.
 */
public class RequestQueue {

	private final Network mNetwork;
	private final int mPoolSize;
	private final DiskCache mCache;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService mExecutor;

	public RequestQueue(Network network, int poolSize, DiskCache cache) {
		mNetwork = network;
		mPoolSize = poolSize;
		mCache = cache;
	}

	/** Starts the worker threads; a further call keeps the running ones. */
	public synchronized void start() {
		if (mExecutor != null) return;
		mExecutor = Executors.newFixedThreadPool(mPoolSize, r -> {
			Thread t = new Thread(r, "netroid");
			t.setDaemon(true);
			return t;
		});
	}

	public synchronized void add(Request<?> request) {
		mExecutor.execute(() -> process(request));
	}

	private <T> void process(Request<T> request) {
		Listener<T> listener = request.getListener();
		mMainHandler.post(listener::onPreExecute);
		String key = request.getCacheKey();
		Response<T> response = null;
		try {
			NetworkResponse cached = request.isForceUpdate() ? null : mCache.get(key);
			if (cached != null) {
				response = request.parseNetworkResponse(cached);
				mMainHandler.post(listener::onUsedCache);
			}
			if (response == null || !response.isSuccess()) {
				mMainHandler.post(listener::onNetworking);
				NetworkResponse answer = mNetwork.performRequest(request);
				response = request.parseNetworkResponse(answer);
				if (response.isSuccess() && request.getCacheExpireTime() > 0)
					mCache.put(key, answer, request.getCacheExpireTime());
			}
		} catch (NetroidError e) {
			response = Response.error(e);
		} catch (RuntimeException e) {
			response = Response.error(new NetroidError(e));
		}
		Response<T> result = response;
		mMainHandler.post(() -> {
			if (result.isSuccess()) listener.onSuccess(result.result);
			else listener.onError(result.error);
			listener.onFinish();
		});
	}
}
