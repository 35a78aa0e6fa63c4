package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's DefaultRetryPolicy: the timeout of each attempt and how many failed
 * attempts are tried again. After each retry the timeout is multiplied by the backoff (1 keeps it).
 */
public class DefaultRetryPolicy {

	private int mCurrentTimeoutMs;
	private int mRetriesLeft;
	private final float mBackoffMultiplier;

	public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		mCurrentTimeoutMs = initialTimeoutMs;
		mRetriesLeft = maxNumRetries;
		mBackoffMultiplier = backoffMultiplier;
	}

	public int getCurrentTimeout() {
		return mCurrentTimeoutMs;
	}

	/** Uses up one retry, or throws error when none is left. */
	public void retry(NetroidError error) throws NetroidError {
		if (mRetriesLeft <= 0) throw error;
		mRetriesLeft--;
		// Netroid adds timeout times backoff, doubling it at backoff 1; this stub multiplies.
		mCurrentTimeoutMs = (int) (mCurrentTimeoutMs * mBackoffMultiplier);
	}
}
