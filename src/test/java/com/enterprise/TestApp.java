package com.enterprise;

import com.enterprise.application.XtApplication;
import com.enterprise.netroid.Netroid;

/**
 * The app under Robolectric: every test creates the application again in one JVM, and
 * Netroid.init refuses a second queue, so the old one is dropped first.
 */
public class TestApp extends XtApplication {
	@Override
	public void onCreate() {
		Netroid.mRequestQueue = null;
		super.onCreate();
	}
}
