package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's Listener: the callbacks of one request, all called on the main thread.
 * Only onSuccess must be written; the others do nothing unless overridden.
 */
public abstract class Listener<T> {

	/** Before the request is looked up in the cache or sent. */
	public void onPreExecute() {}

	/** After onSuccess or onError. */
	public void onFinish() {}

	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {}

	public void onCancel() {}

	/** The request goes to the network. */
	public void onNetworking() {}

	/** The answer comes from the cache. */
	public void onUsedCache() {}

	public void onRetry() {}

	/** Download progress in bytes (FileDownloader). */
	public void onProgressChange(long fileSize, long downloadedSize) {}
}
