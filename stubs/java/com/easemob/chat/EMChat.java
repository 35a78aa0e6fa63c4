/** Stand-in for the Easemob chat SDK's EMChat: the SDK's set-up entry point. */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	Context appContext;

	private EMChat() {}

	public static EMChat getInstance() {
		return instance;
	}

	/** A login is not kept between runs here, so there is no saved session to resume; ignored. */
	public void setAutoLogin(boolean autoLogin) {}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * This is ignored here, whereas the SDK's own setDebugMode turns on its debug logging.
	 */
	public void setDebugMode(boolean debug) {}
}
