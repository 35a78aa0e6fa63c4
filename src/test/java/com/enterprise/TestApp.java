/*
 * Starts each test's application as a fresh install: it drops Netroid's static request queue and
 * deletes its HTTP disk cache before the normal startup, so answers cached in an earlier test
 * cannot answer this one.
 */
package com.enterprise;

import com.enterprise.application.XtApplication;
import com.enterprise.netroid.Netroid;
import com.enterprise.util.ClearUtil;

/**
 * The app under Robolectric, as on a fresh install: every test creates the application again in
 * one JVM, and Netroid.init refuses a second queue, so the old one is dropped first, with the
 * answers it cached.
 */
public class TestApp extends XtApplication {
	@Override
	public void onCreate() {
		// Must come before super.onCreate, which creates the queue again.
		Netroid.mRequestQueue = null;
		// The server is reset to its seed for every test, so any cached answer from an earlier
		// test would be stale.
		ClearUtil.delAllFile(Netroid.getExternalCacheDir(this) + Netroid.Const.HTTP_DISK_CACHE_DIR_NAME);
		super.onCreate();
	}
}
