/** Stand-in for the Umeng social SDK's UMQQSsoHandler: share to QQ friends. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		// The activity, app id and key are dropped; no QQ connection is set up with them, as the
		// SDK's handler does.
		super(5658);
	}

	/** Ignored: shares do not go through the handler here, and the share content carries its own link. */
	public void setTargetUrl(String targetUrl) {}
}
